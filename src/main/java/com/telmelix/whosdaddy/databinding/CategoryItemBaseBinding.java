/*
 * Declares the shared shape of the data-binding class for one list item layout: six views handed
 * in once through the constructor, plus a RawResourceDto slot. A subclass must implement setItem.
 * inflate builds the instance from R.layout.layout_item through DataBindingUtil, which returns the
 * binding class generated for that layout.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.telmelix.whosdaddy.R;
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto;

public abstract class CategoryItemBaseBinding extends ViewDataBinding {
    public CategoryItemBaseBinding(Object bindingComponent, View root,
                                   Chip categoryChip, CardView card, TextView titleText,
                                   ImageView itemImage, TextView descText, FrameLayout frame) {
        // Zero local fields, so no observable value in this layout is watched for changes.
        super(bindingComponent, root, 0);
        this.categoryChip = categoryChip;
        this.card = card;
        this.titleText = titleText;
        this.itemImage = itemImage;
        this.descText = descText;
        this.frame = frame;
    }

    public static final int CONSTANT_FLAG = 0;
    public final Chip categoryChip;
    public final CardView card;
    public final TextView titleText;
    public final ImageView itemImage;
    public final TextView descText;
    public final FrameLayout frame;
    /**
     * Null until setItem runs; setItem is abstract, so each subclass decides how the item is
     * stored and shown.
     */
    public RawResourceDto item;

    public abstract void setItem(RawResourceDto item);

    /**
     * With attachToParent false the parent only supplies layout parameters, and the caller adds
     * the view itself.
     */
    public static CategoryItemBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_item, parent, attachToParent);
    }
}
