/*
 * Wires the search layout's views into SearchBaseBinding and keeps only one dirty-flag bit, since
 * this binding evaluates no variables or expressions. The constructor marks bit 1, c() reports it
 * while it is set, and a() just clears it. h returns false for every change because no field is
 * observed.
 */
package com.telmelix.whosdaddy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.telmelix.whosdaddy.R;

public final class SearchBinding extends SearchBaseBinding {
    /**
     * Maps seven view IDs to indices 1 to 7 of the views array sized 8; index 0 is the root
     * LinearLayout.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        VIEWS_WITH_IDS.put(R.id.search_tb, 1);
        VIEWS_WITH_IDS.put(R.id.til_search, 2);
        VIEWS_WITH_IDS.put(R.id.et_search, 3);
        VIEWS_WITH_IDS.put(R.id.btn_search, 4);
        VIEWS_WITH_IDS.put(R.id.swr_item, 5);
        VIEWS_WITH_IDS.put(R.id.rv_item, 6);
        VIEWS_WITH_IDS.put(R.id.frame_banner, 7);
    }

    public SearchBinding(androidx.databinding.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.g(bindingComponent, view, 8, VIEWS_WITH_IDS));
    }

    private SearchBinding(androidx.databinding.e bindingComponent, View view, Object[] views) {
        // The casts follow the map: 4 is the button, 3 the input, 7 the banner, 6 the list, 1 the
        // toolbar and 5 the refresh layout.
        super(bindingComponent, view, (ImageView) views[4], (TextInputEditText) views[3], (FrameLayout) views[7], (RecyclerView) views[6], (Toolbar) views[1], (SwipeRefreshLayout) views[5]);
        ((LinearLayout) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 marks the initial, not-yet-bound state, so c() returns true until a() has run
            // once.
            this.dirtyFlags = 1;
        }
        j();
    }

    @Override
    public final boolean c() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean h(int localFieldId, Object object, int fieldId) {
        // Always false: this binding has no local field, so no change can dirty it.
        return false;
    }

    @Override
    public final void a() {
        synchronized (this) {
            // There is nothing to evaluate; clearing the flags is the whole pass and makes c()
            // return false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
