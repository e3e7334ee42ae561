/*
 * Keyboard action handler for the search field that runs the activity's search only for the search
 * IME action.
 */
package com.telmelix.whosdaddy.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bumptech.glide.load.resource.transcode.b;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivitykoffa activity;

    public SearchEditorActionListener(SearchActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchActivitykoffa activity = this.activity;
        b.j(activity, "this$0");
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
        }
        // Returning true for every action, including ones that are not search, marks the event
        // consumed so the default editor handling does not run.
        return true;
    }
}
