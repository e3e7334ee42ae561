/*
 * View binding that exposes only the root FrameLayout of the native ad slot layout; AdViewHolder
 * passes that root to NativeAdBinder.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmelix.whosdaddy.R;

public final class NativeAdLayoutBinding {
    private final FrameLayout rootView;

    public NativeAdLayoutBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NativeAdLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The parent only supplies layout params here; attaching is a separate step, so the view
        // is not added twice.
        final FrameLayout root = (FrameLayout) inflater.inflate(R.layout.native_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NativeAdLayoutBinding(root);
    }
}
