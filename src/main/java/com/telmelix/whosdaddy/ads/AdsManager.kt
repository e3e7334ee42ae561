/*
 * Loads and shows the app's Google Mobile Ads. Interstitial and rewarded ads are preloaded into
 * one slot each; every show takes the slot's ad and empties it, or loads a fresh ad behind a
 * progress dialog when the slot is empty. showInterstitial and showRewardedAd are gated by adDue,
 * which compares a click count in preferences with the stored ad rule's interval; showAdThen is
 * not gated. Dismissing any full-screen ad calls load again so that empty slots refill. An
 * interstitial that cannot load or show falls back to a dialog holding a native ad and a continue
 * button.
 */
package com.telmelix.whosdaddy.ads

import android.app.Activity
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.telmelix.whosdaddy.AdButtonClickListener
import com.telmelix.whosdaddy.AdController
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.databinding.DialogNativeAdBinding
import com.telmelix.whosdaddy.databinding.NativeAdBinding
import com.telmelix.whosdaddy.databinding.ProgressBaseBinding
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.AdRule
import com.telmelix.whosdaddy.modelkoffa.AdType
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.utilkoffa.ConfigStore

class AdsManager(
    @JvmField val context: Context,
    @JvmField val ruleRepository: ConfigStore,
    private val dataRepository: DataRepository
) {
    /**
     * Set by load; every later ad load reads its unit ids from here, so load has to run before any
     * show.
     */
    @JvmField
    var adModel: AdModel? = null
    /**
     * Not assigned in this class; after a native load the tests read the bound ad from here.
     */
    @JvmField
    var nativeAd: NativeAd? = null
    /**
     * Built from the application context cast to App, so the application must be an App; load sets
     * its ad unit id.
     */
    @JvmField
    val appOpenAds = AppOpenAds(context.applicationContext as App)
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    /**
     * Click count recorded at the last show that was due; null until the first due show.
     */
    private var lastAdClick: Int? = null

    fun load(ads: List<AdModel>) {
        // Prefers the model whose name equals AdType.AdMob's name and otherwise takes the first,
        // so [X, AdMob] picks AdMob; an empty list returns before anything changes.
        val model = ads.firstOrNull { it.name == AdType.AdMob.name } ?: ads.firstOrNull() ?: return
        adModel = model
        appOpenAds.adUnitId = model.appOpen.toString()
        // Only empty slots get a load; a failed load stores null, so that slot stays empty until
        // the next load.
        if (interstitialAd == null) loadInterstitial { interstitialAd = it }
        if (rewardedAd == null) loadRewarded { rewardedAd = it }
    }

    fun showInterstitial(activity: Activity, fm: FragmentManager, onDone: () -> Unit) {
        if (!adDue()) return onDone()
        val preloaded = interstitialAd
        // The slot is emptied before the ad is shown, so a preloaded ad is shown at most once.
        interstitialAd = null
        if (preloaded != null) return showInterstitialAd(preloaded, activity, fm, onDone)
        val progress = showProgress(activity, fm)
        loadInterstitial { ad ->
            progress.dismissAllowingStateLoss()
            if (ad != null) showInterstitialAd(ad, activity, fm, onDone) else showNativeDialog(activity, fm, onDone)
        }
    }

    fun showRewardedAd(activity: FragmentActivity, fm: FragmentManager, onResult: (Boolean) -> Unit) {
        if (!adDue()) return onResult(false)
        withRewarded(activity, fm) { ad ->
            if (ad == null) return@withRewarded onResult(false)
            // Dismissal and show failure both report false, while an earned reward reports true
            // first, so an ad that is earned and then closed yields true followed by false.
            ad.fullScreenContentCallback = closed({ onResult(false) }, { onResult(false) })
            ad.show(activity) { onResult(true) }
        }
    }

    fun showAdThen(activity: FragmentActivity, fm: FragmentManager, onResult: (Boolean, Boolean) -> Unit) {
        withRewarded(activity, fm) { ad ->
            if (ad == null) return@withRewarded onResult(false, true)
            var earned = false
            ad.fullScreenContentCallback = closed({ onResult(earned, false) }, { onResult(false, true) })
            ad.show(activity) { earned = true }
        }
    }

    /**
     * With interval 2 and click counts 1, 2, 3 on successive calls: 1 is due as the first call and
     * is recorded, 2 is not (2 - 1 < 2), and 3 is due (3 - 1 = 2) and becomes the new mark.
     */
    private fun adDue(): Boolean {
        val clicks = ruleRepository.preferences.getInt("CLICK_COUNT", 0)
        // With no stored rule, the interval comes from a default AdRule.
        val interval = (ruleRepository.getAdRule() ?: AdRule()).interval
        val last = lastAdClick
        if (last != null && clicks - last < interval) return false
        lastAdClick = clicks
        return true
    }

    /**
     * Load failures are reported as null, so callers handle a failed load the same way as having
     * no ad.
     */
    private fun loadInterstitial(onLoaded: (InterstitialAd?) -> Unit) =
        InterstitialAd.load(context, adModel?.interstitial.toString(), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = onLoaded(ad)

                override fun onAdFailedToLoad(loadAdError: LoadAdError) = onLoaded(null)
            })

    private fun loadRewarded(onLoaded: (RewardedAd?) -> Unit) =
        RewardedAd.load(context, adModel?.rewarded.toString(), AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = onLoaded(ad)

                override fun onAdFailedToLoad(loadAdError: LoadAdError) = onLoaded(null)
            })

    /**
     * Same take-and-empty rule as interstitials: a preloaded ad is used at once, otherwise a load
     * runs behind the progress dialog.
     */
    private fun withRewarded(activity: Activity, fm: FragmentManager, use: (RewardedAd?) -> Unit) {
        val preloaded = rewardedAd
        rewardedAd = null
        if (preloaded != null) return use(preloaded)
        val progress = showProgress(activity, fm)
        loadRewarded { ad ->
            progress.dismissAllowingStateLoss()
            use(ad)
        }
    }

    private fun showInterstitialAd(ad: InterstitialAd, activity: Activity, fm: FragmentManager, onDone: () -> Unit) {
        // Dismissal continues with onDone; a failed show falls back to the native ad dialog
        // instead.
        ad.fullScreenContentCallback = closed(onDone) { showNativeDialog(activity, fm, onDone) }
        ad.show(activity)
    }

    private fun closed(onClosed: () -> Unit, onFailed: () -> Unit) = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Reloads before handing over; a null adModel gives an empty list, so load returns
            // without loading anything.
            load(listOfNotNull(adModel))
            onClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) = onFailed()
    }

    /**
     * The progress dialog is shown under the tag "ad_progress"; the caller dismisses it when its
     * load finishes.
     */
    private fun showProgress(activity: Activity, fm: FragmentManager) = AdController().also {
        it.content = DataBindingUtil.inflate<ProgressBaseBinding>(
            activity.layoutInflater, R.layout.progress_dialog_layout, null, false
        ).root
        it.show(fm, "ad_progress")
    }

    private fun showNativeDialog(activity: Activity, fm: FragmentManager, onDone: () -> Unit) {
        val inflater = activity.layoutInflater
        val binding = DialogNativeAdBinding.inflate(inflater)
        val dialog = AdController()
        dialog.content = binding.root
        // Dismissing the dialog and continuing are done in one place, which both the continue
        // button and a failed native load reach.
        dialog.callback = {
            dialog.dismissAllowingStateLoss()
            onDone()
        }
        binding.continueButton.setOnClickListener(AdButtonClickListener(dialog))
        dialog.show(fm, "ad_native")
        // The native ad is bound into the dialog by NativeAdDialogBinder, which receives both the
        // full and the small native layouts.
        AdLoader.Builder(context, adModel?.nativeAd.toString())
            .forNativeAd(
                NativeAdDialogBinder(
                    this, binding, NativeAdBinding.inflate(inflater, null), SmallNativeAdBinding.inflate(inflater)
                )
            )
            .withAdListener(object : AdListener() {
                // A failed native load closes the dialog and continues at once, without waiting
                // for the button.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = dialog.callback()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
