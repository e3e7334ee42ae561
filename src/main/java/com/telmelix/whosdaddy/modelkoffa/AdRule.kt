/*
 * Gson model of ad display rules: an interval, a click cap, a OneSignal value and a backup network
 * per format; all parameters have defaults, so missing keys keep them.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdRule(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("interval") val interval: Int = 10,
    @SerializedName("one_signal") val OneSignal: String = "aaa",
    @SerializedName("max_click") val maxClick: Int = 10,
    @SerializedName("interstitial_backup") val interstitialBackup: String = "Fan",
    @SerializedName("banner_backup") val bannerBackup: String = "Fan",
    @SerializedName("native_backup") val nativeBackup: String = "Fan",
    @SerializedName("reward_backup") val rewardBackup: String = "MoPub",
)
