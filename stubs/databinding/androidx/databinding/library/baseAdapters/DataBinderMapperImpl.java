// Stand-in for the mapper of the data binding adapters library (databinding-adapters): it has no layouts.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e;

public class DataBinderMapperImpl extends androidx.databinding.d {
    @Override
    public ViewDataBinding b(e bindingComponent, View view, int layoutId) {
        return null;
    }
}
