/*
 * Callable binders, each copying one native ad field into one view when invoked. Small binders
 * fill SmallNativeAdBinding with body, call to action, icon and advertiser. Medium binders fill
 * NativeAdBinding with those fields plus price, store and star rating. The Dialog subclasses
 * inherit the same behaviour unchanged. The video callback classes override no hooks, so video
 * lifecycle events are ignored.
 */
package com.telmelix.whosdaddy.ads

import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import com.telmelix.whosdaddy.databinding.NativeAdBinding
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding

open class SmallBodyBinder(private val binding: SmallNativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * A null body is set as null text, which a TextView shows as empty, so no text from a
     * previously bound ad stays visible.
     */
    override fun invoke() { binding.bodyText.text = ad.body }
}

open class SmallCallToActionBinder(private val binding: SmallNativeAdBinding, private val ad: NativeAd) : () -> Unit {
    override fun invoke() { binding.callToActionButton.text = ad.callToAction }
}

open class SmallIconBinder(private val binding: SmallNativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * A missing icon or drawable passes null, which clears any image left from an earlier ad.
     */
    override fun invoke() { binding.appIcon.setImageDrawable(ad.icon?.drawable) }
}

open class SmallAdvertiserBinder(private val binding: SmallNativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * The advertiser is optional on a native ad; null leaves this text empty.
     */
    override fun invoke() { binding.advertiserText.text = ad.advertiser }
}

open class MediumBodyBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * Same rule as the small binder: a null body shows empty text.
     */
    override fun invoke() { binding.bodyText.text = ad.body }
}

open class MediumCallToActionBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    override fun invoke() { binding.callToActionButton.text = ad.callToAction }
}

open class MediumIconBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * A null icon clears the image view rather than keeping the old one.
     */
    override fun invoke() { binding.appIcon.setImageDrawable(ad.icon?.drawable) }
}

open class MediumPriceBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * Price is often absent for non-app ads, and null gives an empty label.
     */
    override fun invoke() { binding.priceText.text = ad.price }
}

open class MediumStoreBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * A null store likewise gives an empty label.
     */
    override fun invoke() { binding.storeText.text = ad.store }
}

open class MediumStarRatingBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    /**
     * A missing rating becomes 0.0, so null shows zero stars and 4.5 shows four and a half; the
     * Double is narrowed to Float, the type RatingBar takes.
     */
    override fun invoke() { binding.starRating.rating = (ad.starRating ?: 0.0).toFloat() }
}

open class MediumAdvertiserBinder(private val binding: NativeAdBinding, private val ad: NativeAd) : () -> Unit {
    override fun invoke() { binding.advertiserText.text = ad.advertiser }
}

/**
 * These subclasses add no behaviour; each has the same constructor and invoke as its parent.
 */
class DialogSmallBodyBinder(binding: SmallNativeAdBinding, ad: NativeAd) : SmallBodyBinder(binding, ad)
class DialogSmallCallToActionBinder(binding: SmallNativeAdBinding, ad: NativeAd) : SmallCallToActionBinder(binding, ad)
class DialogSmallIconBinder(binding: SmallNativeAdBinding, ad: NativeAd) : SmallIconBinder(binding, ad)
class DialogSmallAdvertiserBinder(binding: SmallNativeAdBinding, ad: NativeAd) : SmallAdvertiserBinder(binding, ad)
class DialogMediumBodyBinder(binding: NativeAdBinding, ad: NativeAd) : MediumBodyBinder(binding, ad)
class DialogMediumCallToActionBinder(binding: NativeAdBinding, ad: NativeAd) : MediumCallToActionBinder(binding, ad)
class DialogMediumIconBinder(binding: NativeAdBinding, ad: NativeAd) : MediumIconBinder(binding, ad)
class DialogMediumPriceBinder(binding: NativeAdBinding, ad: NativeAd) : MediumPriceBinder(binding, ad)
class DialogMediumStoreBinder(binding: NativeAdBinding, ad: NativeAd) : MediumStoreBinder(binding, ad)
class DialogMediumStarRatingBinder(binding: NativeAdBinding, ad: NativeAd) : MediumStarRatingBinder(binding, ad)
class DialogMediumAdvertiserBinder(binding: NativeAdBinding, ad: NativeAd) : MediumAdvertiserBinder(binding, ad)

/**
 * These subclasses add nothing, so each video lifecycle event does nothing.
 */
class SmallVideoCallbacks : VideoController.VideoLifecycleCallbacks()
class MediumVideoCallbacks : VideoController.VideoLifecycleCallbacks()
class DialogSmallVideoCallbacks : VideoController.VideoLifecycleCallbacks()
class DialogMediumVideoCallbacks : VideoController.VideoLifecycleCallbacks()
