// Stand-in for Google Mobile Ads' rewarded ad (see com/google/android/gms/ads/Ads.kt): showing it grants the reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.loadAd
import com.google.android.gms.ads.showFullScreen

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showFullScreen(activity, fullScreenContentCallback) { listener.onUserEarnedReward(RewardItem()) }

    companion object {
        /**
         * Context and request are ignored and the callback runs before load returns, unlike the
         * SDK, which reports asynchronously.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: RewardedAdLoadCallback) =
            loadAd(adUnitId, loadCallback) { RewardedAd() }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem internal constructor()
