package com.telmelix.whosdaddy.ads

import com.google.android.gms.ads.appopen.AppOpenAd
import com.telmelix.whosdaddy.App

// The splash's app-open ad (AdsManager's appOpenAds): SplashAdRunnable loads one for adUnitId through
// OpenAdLoadCallback whenever none is held.
class AppOpenAds(@JvmField val app: App) {
    @JvmField
    var adUnitId: String = ""
    lateinit var loadCallback: OpenAdLoadCallback
    var appOpenAd: AppOpenAd? = null

    fun isAdAvailable(): Boolean = appOpenAd != null
}
