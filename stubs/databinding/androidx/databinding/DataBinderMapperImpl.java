// Stand-in for the root mapper that the data binding compiler generates into an app as
// androidx.databinding.DataBinderMapperImpl: it hands on to the app's own mapper.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends d {
    @Override
    public List<d> a() {
        return Collections.singletonList(new com.telmelix.whosdaddy.DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding b(e bindingComponent, View view, int layoutId) {
        return null;
    }
}
