/*
 * Observer that updates the detail screen's two action buttons from the resource's downloaded
 * flag: the download button's visibility is derived from the negated flag and the open button's
 * from the flag itself, so the two buttons always get opposite inputs.
 */
package com.telmelix.whosdaddy.view;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.databinding.DownloadBaseBinding;
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties;

public final class DownloadStateObserver implements Observer {
    public final DetailActivitykoffa activity;

    public DownloadStateObserver(DetailActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        DetailActivitykoffa activity = this.activity;
        ResourceProperties it = (ResourceProperties) data;
        b.j(activity, "this$0");
        DownloadBaseBinding binding = activity.binding;
        // A null binding ends the method with a NullPointerException before either button changes.
        if (binding == null) {
            b.u("binding");
            throw null;
        }
        binding.downloadButton.setVisibility(androidx.appcompat.a.d(!it.getDownloaded()));
        DownloadBaseBinding binding2 = activity.binding;
        if (binding2 != null) {
            binding2.openButton.setVisibility(androidx.appcompat.a.d(it.getDownloaded()));
        } else {
            b.u("binding");
            throw null;
        }
    }
}
