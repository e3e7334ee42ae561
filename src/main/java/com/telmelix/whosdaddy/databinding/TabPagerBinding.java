/*
 * Holds the frame, toolbar, tab layout and pager of a tabbed screen as final fields set once by
 * the constructor; this class neither inflates nor looks up any views.
 */
package com.telmelix.whosdaddy.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    public final FrameLayout frame;

    public final Toolbar toolbar;

    public final TabLayout tabLayout;

    public final ViewPager pager;

    public TabPagerBinding(final LinearLayout rootView, final FrameLayout frame, final Toolbar toolbar,
                           final TabLayout tabLayout, final ViewPager pager) {
        this.frame = frame;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}
