/*
 * View binding for the item tab layout: a FrameLayout root holding an append progress bar, a
 * recycler list and a swipe-refresh container. inflate builds the layout without a parent and
 * resolves the three children in turn. It tracks which id it is on, so the exception names the
 * first child that came back null.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.play.core.assetpacks.v0;
import com.telmelix.whosdaddy.R;

public final class FragmentItemTabBinding {
    private final FrameLayout rootView;

    public final ProgressBar pbAppend;

    public final RecyclerView rvItem;

    public final SwipeRefreshLayout swrItem;

    public FragmentItemTabBinding(final FrameLayout rootView, final ProgressBar pbAppend,
                                  final RecyclerView rvItem, final SwipeRefreshLayout swrItem) {
        this.rootView = rootView;
        this.pbAppend = pbAppend;
        this.rvItem = rvItem;
        this.swrItem = swrItem;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentItemTabBinding inflate(final LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any parent, and
        // the caller must attach getRoot() itself.
        final View root = inflater.inflate(R.layout.fragment_item_tab, null, false);
        // id moves ahead before each lookup, so on failure it holds the id being checked; e.g. a
        // null rv_item leaves id equal to R.id.rv_item.
        int id = R.id.pb_append;
        final ProgressBar pbAppend = (ProgressBar) v0.e(root, R.id.pb_append);
        if (pbAppend != null) {
            id = R.id.rv_item;
            final RecyclerView rvItem = (RecyclerView) v0.e(root, R.id.rv_item);
            if (rvItem != null) {
                id = R.id.swr_item;
                final SwipeRefreshLayout swrItem = (SwipeRefreshLayout) v0.e(root, R.id.swr_item);
                if (swrItem != null) {
                    // The cast requires the layout's root element to be a FrameLayout.
                    return new FragmentItemTabBinding((FrameLayout) root, pbAppend, rvItem, swrItem);
                }
            }
        }
        // Reached only when one of the lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
