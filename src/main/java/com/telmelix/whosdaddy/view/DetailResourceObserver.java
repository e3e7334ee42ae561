/*
 * Observer that pushes each new Resource into the detail screen: the toolbar title takes the
 * resource name and the pager adapter's page list is replaced by the resource's image URLs.
 */
package com.telmelix.whosdaddy.view;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.databinding.DownloadBaseBinding;
import com.telmelix.whosdaddy.modelkoffa.Resource;
import com.telmelix.whosdaddy.viewkoffa.adapter.UrlPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DetailResourceObserver implements Observer {
    public final DetailActivitykoffa activity;

    public DetailResourceObserver(DetailActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        DetailActivitykoffa activity = this.activity;
        Resource it = (Resource) data;
        b.j(activity, "this$0");
        DownloadBaseBinding binding = activity.binding;
        if (binding != null) {
            binding.toolbar.setTitle(it.getName());
            UrlPagerAdapter pagerAdapter = activity.getPagerAdapter();
            List _images = it.getImages();
            b.j(_images, "_images");
            ArrayList<String> pages = pagerAdapter.pages;
            b.j(pages, "<this>");
            // Clearing before addAll replaces rather than appends, so an emission with 3 images
            // after one with 5 leaves 3 pages, not 8; notifyDataSetChanged then makes the pager
            // redraw.
            pages.clear();
            pages.addAll(_images);
            pagerAdapter.notifyDataSetChanged();
            return;
        }
        b.u("binding");
        throw null;
    }
}
