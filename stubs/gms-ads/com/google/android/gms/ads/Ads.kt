// Stand-in for Google Mobile Ads (play-services-ads, not served here): only the classes and members the app calls.
// Nothing is fetched or rendered: an ad loads at once and reports through the callbacks the code registers, and a
// full-screen ad is shown and closed at once.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    // test switch: loads for these ad unit ids fail with "No fill"
    @JvmField
    val noFillAdUnits = mutableSetOf<String>()

    // starts the SDK and its mediation adapters, then reports each adapter's state
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        val start = System.currentTimeMillis()
        val statusMap: Map<String, AdapterStatus> = listOf(MobileAds::class.java, FacebookAdapter::class.java)
            .associate { it.name to Status("Ready", (System.currentTimeMillis() - start).toInt()) }
        listener.onInitializationComplete(object : InitializationStatus {
            override val adapterStatusMap = statusMap
        })
    }

    private class Status(override val description: String, override val latency: Int) : AdapterStatus
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = this

        fun build() = AdRequest()
    }
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

// the outcome of a load for an ad unit: null when it fills
internal fun loadError(adUnitId: String) =
    if (adUnitId in MobileAds.noFillAdUnits) LoadAdError("No fill.") else null

internal fun <AdT> loadAd(adUnitId: String, callback: AdLoadCallback<AdT>, ad: () -> AdT) {
    val error = loadError(adUnitId)
    if (error != null) callback.onAdFailedToLoad(error) else callback.onAdLoaded(ad())
}

// a full-screen ad is shown on the activity and closed at once
internal fun showFullScreen(activity: Activity, callback: FullScreenContentCallback?, whileShown: () -> Unit = {}) {
    if (activity.isFinishing) {
        callback?.onAdFailedToShowFullScreenContent(AdError("The activity is finishing."))
        return
    }
    whileShown()
    callback?.onAdDismissedFullScreenContent()
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        val error = loadError(adUnitId)
        if (error != null) {
            adListener?.onAdFailedToLoad(error)
            return
        }
        onNativeAdLoaded?.onNativeAdLoaded(NativeAd(adUnitId))
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, onNativeAdLoaded, adListener)
    }
}

class VideoOptions private constructor() {
    class Builder {
        fun build() = VideoOptions()
    }
}

// the media of a stand-in native ad: one still image, no video
class MediaContent {
    val aspectRatio = 1f
    val duration = 0f
    val videoController = VideoController()

    fun hasVideoContent() = false
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    abstract class VideoLifecycleCallbacks
}
