/*
 * Provides the base binding for a progress layout, with no view fields and zero observed local
 * fields; TextProgressBinding extends it.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    public ProgressBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static final int DEFAULT_FLAG = 0;
}
