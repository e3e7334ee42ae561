/*
 * View binding for a layout whose root is itself the empty-state TextView, so rootView and
 * emptyText hold the same view.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelix.whosdaddy.R;

public final class LayoutEmptyListBinding {
    private final TextView rootView;

    public final TextView emptyText;

    public LayoutEmptyListBinding(final TextView rootView, final TextView emptyText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static LayoutEmptyListBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params; attaching is done
        // explicitly below when asked.
        final TextView root = (TextView) inflater.inflate(R.layout.layout_empty_list, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return new LayoutEmptyListBinding(root, root);
    }
}
