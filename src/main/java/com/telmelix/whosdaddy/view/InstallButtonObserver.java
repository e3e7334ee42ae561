/*
 * Observer that wires the detail screen's open button once a Resource arrives: clicking asks the
 * activity's view model to open the resource captured at construction, and the label depends on
 * the observed resource's extension.
 */
package com.telmelix.whosdaddy.view;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.transcode.b;
import com.google.android.material.button.MaterialButton;
import com.telmelix.whosdaddy.R;
import com.telmelix.whosdaddy.databinding.DownloadBaseBinding;
import com.telmelix.whosdaddy.modelkoffa.Resource;
import com.telmelix.whosdaddy.viewmodel.ResourceViewModelKt;

public final class InstallButtonObserver implements Observer {
    public final DetailActivitykoffa activity;
    public final Resource resource;

    public InstallButtonObserver(DetailActivitykoffa activity, Resource resource) {
        super();
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public final void onChanged(Object data) {
        DetailActivitykoffa activity = this.activity;
        Resource resource = this.resource;
        Resource it = (Resource) data;
        b.j(activity, "this$0");
        b.j(resource, "$resource");
        DownloadBaseBinding binding = activity.binding;
        if (binding == null) {
            b.u("binding");
            throw null;
        }
        MaterialButton openButton = binding.openButton;
        // The listener uses the constructor's resource, not the observed one, so the two can
        // differ if the observed value is another resource.
        openButton.setOnClickListener(v -> activity.getViewModel().openResource(resource, activity));
        String[] installableTypes = ResourceViewModelKt.directExtensions;
        b.i(it, "it");
        // If the extension computed from the observed resource appears in directExtensions the
        // label is the install string, otherwise the open-download-directory string.
        openButton.setText(kotlin.collections.ArraysKt.contains(installableTypes, ResourceViewModelKt.resourceExtension(it)) ? activity.getString(R.string.install) : activity.getString(R.string.open_download_dir));
    }
}
