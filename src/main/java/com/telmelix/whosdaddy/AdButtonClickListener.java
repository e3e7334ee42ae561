/*
 * Click listener that ignores the clicked view and runs the callback of the AdController given at
 * construction, so every click on the view it is set on triggers that one callback.
 */
package com.telmelix.whosdaddy;

import android.view.View;

public final class AdButtonClickListener implements View.OnClickListener {
    public final AdController host;

    public AdButtonClickListener(AdController adController) {
        this.host = adController;
    }

    @Override
    public final void onClick(View view) {
        AdController adController = this.host;
        com.bumptech.glide.load.resource.transcode.b.j(adController, "this$0");
        adController.callback.invoke();
    }
}
