/*
 * Load callback for an app-open ad that stores the ad in AppOpenAds and shows it on the given
 * activity as soon as it loads. The continuation callback runs directly when loading fails, or
 * later when the shown ad is dismissed or fails to show; in those later cases the stored ad is
 * cleared first.
 */
package com.telmelix.whosdaddy.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class OpenAdLoadCallback(
    private val appOpenAds: AppOpenAds,
    private val activity: Activity,
    private val callback: () -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        appOpenAds.appOpenAd = ad
        // Installed before show, so both a dismissal and a failure to show reach goOn.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = goOn()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = goOn()
        }
        ad.show(activity)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) = callback()

    private fun goOn() {
        // Cleared first so isAdAvailable is already false when the continuation runs.
        appOpenAds.appOpenAd = null
        callback()
    }
}
