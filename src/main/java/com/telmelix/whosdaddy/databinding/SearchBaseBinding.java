/*
 * Declares the binding for the search screen: a toolbar, text input, search button,
 * pull-to-refresh container, item list and banner frame. Each is passed once to the constructor
 * and exposed as a final field. The class has no bound variables; SearchBinding supplies the
 * concrete views.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public SearchBaseBinding(Object bindingComponent, View root,
                             ImageView searchButton, TextInputEditText searchInput, FrameLayout bannerContainer,
                             RecyclerView itemList, Toolbar toolbar, SwipeRefreshLayout swipeRefresh) {
        // Zero local fields, so nothing in this layout is observed.
        super(bindingComponent, root, 0);
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.bannerContainer = bannerContainer;
        this.itemList = itemList;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
    }

    public static final int BINDING_FLAGS = 0;
    public final ImageView searchButton;
    public final TextInputEditText searchInput;
    public final FrameLayout bannerContainer;
    public final RecyclerView itemList;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
}
