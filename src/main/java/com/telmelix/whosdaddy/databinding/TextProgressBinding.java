/*
 * Binds the text progress layout, which has no variables. The constructor marks the binding dirty
 * with bit 1, c() reports that bit, and a() clears it. h rejects every change because nothing is
 * observed.
 */
package com.telmelix.whosdaddy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.telmelix.whosdaddy.R;

public final class TextProgressBinding extends ProgressBaseBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        // The progress bar sits at index 1 of a views array sized 2, with the root
        // LinearLayoutCompat at index 0.
        VIEWS_WITH_IDS.put(R.id.text_progress_bar, 1);
    }

    public TextProgressBinding(androidx.databinding.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.g(bindingComponent, view, 2, VIEWS_WITH_IDS));
    }

    private TextProgressBinding(androidx.databinding.e bindingComponent, View view, Object[] views) {
        super(bindingComponent, view);
        ((LinearLayoutCompat) views[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps c() true until the first a() pass clears it.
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
        // Always false, matching the zero local fields that ProgressBaseBinding passes to its
        // superclass.
        return false;
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
