/*
 * Gson model of ad unit strings per format plus a network name; since every parameter has a
 * default, Kotlin emits a no-arg constructor and Gson keeps those defaults for missing keys.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("app_open") var appOpen: String? = "",
    @SerializedName("banner") var banner: String? = "",
    @SerializedName("native") var nativeAd: String? = "",
    @SerializedName("interstitial") var interstitial: String? = "",
    @SerializedName("rewarded") var rewarded: String? = "",
    @SerializedName("name") var name: String = "AdMob"
)
