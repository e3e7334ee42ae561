// Stand-in for Google Mobile Ads' native ads (see com/google/android/gms/ads/Ads.kt): a loaded native ad carries a
// headline, body, call to action and icon; the views only hold what the app registers on them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

class NativeAd internal constructor(adUnitId: String) {
    /**
     * Headline, body, call to action and icon are fixed here, unlike the real SDK, whose values
     * come from the served ad.
     */
    val headline: String? = "Test ad"
    val body: String? = "Native ad of unit $adUnitId"
    val callToAction: String? = "Open"
    val icon: Image? = Image(ColorDrawable(Color.GRAY))
    val advertiser: String? = null
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null
    var mediaContent: MediaContent? = MediaContent()
        private set

    fun destroy() {
        mediaContent = null
    }

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var nativeAd: NativeAd? = null
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

class NativeAdOptions private constructor() {
    class Builder {
        /**
         * The options are ignored here, unlike the real builder, which keeps them for the request.
         */
        fun setVideoOptions(options: VideoOptions) = this

        fun build() = NativeAdOptions()
    }
}
