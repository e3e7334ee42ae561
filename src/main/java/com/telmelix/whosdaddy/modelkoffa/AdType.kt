/*
 * Lists ad networks by name, matching strings such as AdModel's "AdMob" default.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep

@Keep
enum class AdType {
    AdMob, StartApp, Fan, Unity, MoPub, ApplovinMax, IronSource
}
