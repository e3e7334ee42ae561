// Stand-in for the data binding runtime's DataBindingUtil: inflates a layout and binds it through the mappers
// (androidx.databinding.DataBinderMapperImpl and the mappers it lists).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final d MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // This stub binds only the last child added; the library binds every child a merge layout
        // adds to parent.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(MAPPER, view, layoutId);
    }

    private static ViewDataBinding bind(d mapper, View view, int layoutId) {
        ViewDataBinding binding = mapper.b(null, view, layoutId);
        for (d dependency : mapper.a()) {
            if (binding != null) {
                break;
            }
            binding = bind(dependency, view, layoutId);
        }
        return binding;
    }
}
