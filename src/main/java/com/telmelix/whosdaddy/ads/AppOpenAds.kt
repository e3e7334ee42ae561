/*
 * Holds app-open ad state: the unit id, a load callback that must be assigned before it is read,
 * and the loaded ad, whose presence means available.
 */
package com.telmelix.whosdaddy.ads

import com.google.android.gms.ads.appopen.AppOpenAd
import com.telmelix.whosdaddy.App

class AppOpenAds(@JvmField val app: App) {
    @JvmField
    var adUnitId: String = ""
    lateinit var loadCallback: OpenAdLoadCallback
    var appOpenAd: AppOpenAd? = null

    fun isAdAvailable(): Boolean = appOpenAd != null
}
