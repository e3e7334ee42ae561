/*
 * Declares the binding for the download screen: seven views fixed at construction and a
 * ResourceViewModel reference that a subclass fills through setViewModel. DownloadBinding is the
 * concrete subclass here, and it reads progress text from that view model.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel;

public abstract class DownloadBaseBinding extends ViewDataBinding {
    public DownloadBaseBinding(Object bindingComponent, View root,
                               FrameLayout bannerAdContainer, MaterialButton downloadButton, MaterialButton openButton,
                               View downloadLine, TextView progressSizeText, ViewPager itemPager, Toolbar toolbar) {
        // One local field slot; the subclass uses slot 0 to observe the view model's progressText
        // LiveData.
        super(bindingComponent, root, 1);
        this.bannerAdContainer = bannerAdContainer;
        this.downloadButton = downloadButton;
        this.openButton = openButton;
        this.downloadLine = downloadLine;
        this.progressSizeText = progressSizeText;
        this.itemPager = itemPager;
        this.toolbar = toolbar;
    }

    public static final int BINDING_FLAG = 0;
    public final FrameLayout bannerAdContainer;
    public final MaterialButton downloadButton;
    public final MaterialButton openButton;
    public final View downloadLine;
    public final TextView progressSizeText;
    public final ViewPager itemPager;
    public final Toolbar toolbar;
    /**
     * Null until setViewModel is called; the subclass reads it each time it recomputes its
     * bindings.
     */
    public ResourceViewModel viewModel;

    public abstract void setViewModel(ResourceViewModel viewModel);
}
