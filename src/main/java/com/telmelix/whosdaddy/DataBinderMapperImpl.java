/*
 * Maps the root view of an inflated layout to its generated binding class for the data binding
 * runtime. A static table turns four layout resource ids into case numbers 1 to 4. Method b looks
 * up the case, checks the root view's tag and builds the matching binding. Method a returns one
 * further mapper, for the base adapters library's layouts.
 */
package com.telmelix.whosdaddy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telmelix.whosdaddy.databinding.CategoryItemBinding;
import com.telmelix.whosdaddy.databinding.DownloadBinding;
import com.telmelix.whosdaddy.databinding.SearchBinding;
import com.telmelix.whosdaddy.databinding.TextProgressBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.d {

    /**
     * Maps each layout resource id to a case number from 1 to 4; SparseIntArray.get returns 0 for
     * any id that is not in the table.
     */
    public static final SparseIntArray LAYOUTS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(4);
        LAYOUTS = sparseIntArray;
        sparseIntArray.put(R.layout.activity_item_detail, 1);
        LAYOUTS.put(R.layout.activity_search, 2);
        LAYOUTS.put(R.layout.layout_item, 3);
        LAYOUTS.put(R.layout.progress_dialog_layout, 4);
    }

    @Override
    public List<androidx.databinding.d> a() {
        // Capacity 1 matches the single extra mapper added below.
        ArrayList<androidx.databinding.d> result = new ArrayList<androidx.databinding.d>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    @Override
    public ViewDataBinding b(androidx.databinding.e bindingComponent, final View view, final int layoutId) {
        // For example, a layout id missing from the table gives 0, skips every branch and falls
        // through to return null.
        final int localizedLayoutId = LAYOUTS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Each case is matched by comparing the tag with layout/<name>_0, so a view with no
            // tag cannot be matched and is rejected at once.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 1) {
                // A known layout whose tag differs throws instead of returning null, so a wrong
                // view is reported rather than silently left unbound.
                if ("layout/activity_item_detail_0".equals(tag)) {
                    return new DownloadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_item_detail is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 2) {
                if ("layout/activity_search_0".equals(tag)) {
                    return new SearchBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 3) {
                if ("layout/layout_item_0".equals(tag)) {
                    return new CategoryItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_item is invalid. Received: " + tag);
            }
            if (localizedLayoutId == 4) {
                if ("layout/progress_dialog_layout_0".equals(tag)) {
                    return new TextProgressBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for progress_dialog_layout is invalid. Received: " + tag);
            }
        }
        // Null tells the caller that this mapper has no binding for the layout id.
        return null;
    }
}
