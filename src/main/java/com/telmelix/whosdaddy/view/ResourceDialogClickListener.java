/*
 * Dialog button handler for the search screen that, on any button, asks the activity's ads manager
 * to show an ad and then hands control to an UnlockResultHandler built for the chosen resource.
 */
package com.telmelix.whosdaddy.view;

import android.content.DialogInterface;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto;

public final class ResourceDialogClickListener implements DialogInterface.OnClickListener {
    public final SearchActivitykoffa activity;
    public final RawResourceDto resource;

    public ResourceDialogClickListener(SearchActivitykoffa activity, RawResourceDto resource) {
        super();
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchActivitykoffa activity = this.activity;
        RawResourceDto resource = this.resource;
        b.j(activity, "this$0");
        b.j(resource, "$resource");
        // The handler gets both the activity and the resource, so what runs after the ad depends
        // on the item captured when the dialog was built.
        activity.adsManagerLazy.getValue().showAdThen(activity, activity.getSupportFragmentManager(), new UnlockResultHandler(activity, resource));
    }
}
