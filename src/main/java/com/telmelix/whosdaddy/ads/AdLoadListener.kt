/*
 * Native ad listener that, on a failed load, logs the ad unit id from the ads manager's model
 * together with the error message, then empties and hides the container so it takes no space.
 */
package com.telmelix.whosdaddy.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadListener(
    private val adsManager: AdsManager,
    private val container: FrameLayout,
    private val activity: Activity
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d(activity.localClassName, "native ad ${adsManager.adModel?.nativeAd}: ${loadAdError.message}")
        container.removeAllViews()
        container.visibility = View.GONE
    }
}
