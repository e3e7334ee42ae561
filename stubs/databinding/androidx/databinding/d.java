// Stand-in for the data binding runtime's DataBinderMapper (R8 name androidx.databinding.d): maps a layout id and
// its inflated root to the binding class; a() lists the mappers of the libraries it depends on.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class d {
    public List<d> a() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding b(e bindingComponent, View view, int layoutId);
}
