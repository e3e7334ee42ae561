package com.telmelix.whosdaddy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.telmelix.whosdaddy.R;
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto;

public final class CategoryItemBinding extends CategoryItemBaseBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Bit 1 marks a new item and bit 2 the first binding pass; bits 4 and 8 are set only inside
     * a() to record whether the item is rewarded.
     */
    public long dirtyFlags = -1;

    static {
        VIEWS_WITH_IDS.put(R.id.item_image, 4);
        VIEWS_WITH_IDS.put(R.id.category_chip, 5);
    }

    public CategoryItemBinding(androidx.databinding.e bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.g(bindingComponent, view, 6, VIEWS_WITH_IDS));
    }

    private CategoryItemBinding(androidx.databinding.e bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (Chip) views[5], (CardView) views[0], (TextView) views[2], (ImageView) views[4], (TextView) views[1], (FrameLayout) views[3]);
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        this.frame.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting at 2 makes the first a() bind even if no item is ever set, so the texts
            // start null and the frame starts hidden.
            this.dirtyFlags = 2;
        }
        j();
    }

    @Override
    public final void a() {
        long flags;
        boolean rewarded;
        String name;
        String desc;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Flags are cleared under the lock, so a setItem during binding sets bit 1 again
            // rather than being lost.
            this.dirtyFlags = 0;
        }
        RawResourceDto rawResourceDto = this.item;
        if ((flags & 3) != 0) {
            if (rawResourceDto != null) {
                rewarded = rawResourceDto.getRewarded();
                desc = rawResourceDto.getDesc();
                name = rawResourceDto.getName();
            } else {
                name = null;
                desc = null;
                rewarded = false;
            }
            if ((flags & 3) != 0) {
                if (rewarded) {
                    flags |= 8;
                } else {
                    flags |= 4;
                }
            }
        } else {
            name = null;
            desc = null;
            rewarded = false;
        }
        boolean locked;
        boolean visible = false;
        if ((flags & 8) != 0) {
            // Unlocked is read only for rewarded items; for example, rewarded true and unlocked
            // false give locked true.
            locked = !(rawResourceDto != null ? rawResourceDto.getUnlocked() : false);
        } else {
            locked = false;
        }
        long changed = flags & 3;
        // the lock overlay is shown only for rewarded items that are still locked
        if (changed != 0 && rewarded) {
            visible = locked;
        }
        if (changed != 0) {
            androidx.databinding.adapters.a.a(this.titleText, name);
            androidx.databinding.adapters.a.a(this.descText, desc);
            this.frame.setVisibility(androidx.appcompat.a.d(visible));
        }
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
        // No observable fields are bound, so a field change is never reported.
        return false;
    }

    @Override
    public final void setItem(RawResourceDto rawResourceDto) {
        this.item = rawResourceDto;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // notify registered property callbacks, if any
        notify:
        {
            androidx.databinding.b callbacks;
            synchronized (this) {
                // Callbacks are read under the lock but called outside it.
                callbacks = this.a_5;
                if (callbacks == null) {
                    break notify;
                }
            }
            callbacks.a(this, 1);
        }
        j();
    }
}
