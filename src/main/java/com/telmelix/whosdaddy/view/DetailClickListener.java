/*
 * Dialog button handler that makes the detail activity's download button visible again whichever
 * dialog button was pressed, since the which argument is ignored.
 */
package com.telmelix.whosdaddy.view;

import android.content.DialogInterface;
import android.view.View;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.databinding.DownloadBaseBinding;

public final class DetailClickListener implements DialogInterface.OnClickListener {
    public final DetailActivitykoffa activity;

    public DetailClickListener(DetailActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DetailActivitykoffa activity = this.activity;
        b.j(activity, "this$0");
        DownloadBaseBinding binding = activity.binding;
        // Binding is still null before the activity sets it up; in that case the method ends with
        // throw null, a NullPointerException, and the button is left unchanged.
        if (binding == null) {
            b.u("binding");
            throw null;
        }
        binding.downloadButton.setVisibility(View.VISIBLE);
    }
}
