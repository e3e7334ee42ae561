/*
 * Click handler that starts a search on the search screen whenever the bound view is tapped,
 * ignoring which view was clicked.
 */
package com.telmelix.whosdaddy.view;

import android.view.View;

import com.bumptech.glide.load.resource.transcode.b;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivitykoffa activity;

    public SearchClickListener(SearchActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SearchActivitykoffa activity = this.activity;
        b.j(activity, "this$0");
        activity.performSearch();
    }
}
