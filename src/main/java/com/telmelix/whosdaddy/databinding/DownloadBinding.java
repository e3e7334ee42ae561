/*
 * Connects the download screen's views to a ResourceViewModel so that progressSizeText shows the
 * description of the Resource held in the model's progressText LiveData. The state lives in
 * dirtyFlags, a bit set guarded by this object's lock: the constructor sets bit 4, setViewModel
 * sets bit 2, and h sets bit 1 when the watched LiveData reports a change. a() takes and clears
 * the flags, re-points the slot-0 entry at the current LiveData, then passes the description on to
 * the text view. c() reports whether any bit is still pending.
 */
package com.telmelix.whosdaddy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.telmelix.whosdaddy.R;
import com.telmelix.whosdaddy.modelkoffa.Resource;
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel;

public final class DownloadBinding extends DownloadBaseBinding {
    /**
     * Maps layout view IDs to positions in the views array built in the first constructor; the
     * size 14 passed there covers indices 0 to 13.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, but the constructor overwrites it with 4.
     */
    public long dirtyFlags = -1;

    static {
        VIEWS_WITH_IDS.put(R.id.tb, 2);
        VIEWS_WITH_IDS.put(R.id.tv_download_progress_in_size, 3);
        VIEWS_WITH_IDS.put(R.id.pb_download, 4);
        VIEWS_WITH_IDS.put(R.id.btn_cancel_download, 5);
        VIEWS_WITH_IDS.put(R.id.download_line, 6);
        VIEWS_WITH_IDS.put(R.id.group_download_progress, 7);
        VIEWS_WITH_IDS.put(R.id.item_image, 8);
        VIEWS_WITH_IDS.put(R.id.sv_content, 9);
        VIEWS_WITH_IDS.put(R.id.btn_download, 10);
        VIEWS_WITH_IDS.put(R.id.btn_open, 11);
        VIEWS_WITH_IDS.put(R.id.banner_ad_container, 12);
        VIEWS_WITH_IDS.put(R.id.btn_barrier, 13);
    }

    public DownloadBinding(androidx.databinding.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.g(bindingComponent, view, 14, VIEWS_WITH_IDS));
    }

    private DownloadBinding(androidx.databinding.e bindingComponent, View view, Object[] views) {
        // The root comes from views[0] and the progress text from views[1], and neither index
        // appears in the ID map. The toolbar, line, buttons and banner container come from the
        // slots the map assigns.
        super(bindingComponent, view, (FrameLayout) views[12], (MaterialButton) views[10], (MaterialButton) views[11], (View) views[6], (TextView) views[1], (ViewPager) views[8], (Toolbar) views[2]);
        this.progressSizeText.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        // Stores this binding on the root view under the dataBinding key, so the binding can be
        // found again from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 marks the initial state, so the first pass of a() sees flags & 7 != 0 and
            // binds even when no view model has been set.
            this.dirtyFlags = 4;
        }
        j();
    }

    @Override
    public final boolean c() {
        synchronized (this) {
            // True while any bit set by the constructor, setViewModel or h has not yet been
            // cleared by a().
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean h(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the progressText LiveData, is handled; any other local field ID or a
        // nonzero fieldId returns false without touching the flags.
        if (localFieldId != 0) {
            return false;
        }
        LiveData liveData = (LiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 records that the LiveData value changed; the method returns true only on this
            // path, where it has marked the binding dirty.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setViewModel(ResourceViewModel resourceViewModel) {
        this.viewModel = resourceViewModel;
        synchronized (this) {
            // Bit 2 records a new view model, which makes a() look up its progressText again.
            this.dirtyFlags |= 2;
        }
        // notify registered property callbacks, if any
        notify:
        {
            androidx.databinding.b callbacks;
            synchronized (this) {
                // The field is copied under the lock, and the call on it is made after the lock is
                // released, so the callback does not run while this binding's monitor is held. A
                // null field skips the call through the labeled break.
                callbacks = this.a_5;
                if (callbacks == null) {
                    break notify;
                }
            }
            callbacks.a(this, 2);
        }
        j();
    }

    @Override
    public final void a() {
        long flags;
        synchronized (this) {
            // Snapshot, then clear under the lock, so a change that arrives while the rest of a()
            // runs sets a fresh bit and is picked up by a later pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResourceViewModel viewModel = this.viewModel;
        String desc = null;
        // Bits 1, 2 and 4 all lead to the same work. For example, flags 2 after setViewModel gives
        // changed = 2, which triggers a full rebind.
        long changed = flags & 7;
        if (changed != 0) {
            LiveData progressText = null;
            if (viewModel != null) {
                progressText = viewModel.progressText;
            }
            m = true;
            try {
                androidx.databinding.c listenerFactory = ViewDataBinding.o;
                // No LiveData, because the view model or its progressText is null: a() is called
                // on the existing slot-0 entry, if there is one, and i is not called.
                if (progressText == null) {
                    androidx.databinding.j listener = this.d[0];
                    if (listener != null) {
                        listener.a();
                    }
                } else {
                    androidx.databinding.j listener = this.d[0];
                    if (listener == null) {
                        i(progressText, listenerFactory);
                    } else if (listener.c != progressText) {
                        androidx.databinding.j oldListener = this.d[0];
                        if (oldListener != null) {
                            oldListener.a();
                        }
                        i(progressText, listenerFactory);
                    }
                }
            } finally {
                // Reset in finally, so m is false again even if the calls above throw.
                m = false;
            }
            // desc is null when the view model, its LiveData or the current value is null; null is
            // then passed on with the text view.
            Resource resource = progressText != null ? (Resource) progressText.getValue() : null;
            desc = resource != null ? resource.getDesc() : null;
        }
        if (changed != 0) {
            androidx.databinding.adapters.a.a(this.progressSizeText, desc);
        }
    }
}
