/*
 * Robolectric tests of the AdsManager taken from the Koin graph. They cover binding a native ad
 * into a container, the fallbacks when ad units are listed in MobileAds.noFillAdUnits, and the
 * click-interval gate on rewarded ads. Each test loads the fixed unit ids in units. Results are
 * read right after the show and load calls, so the load callbacks must already have run by then.
 */
package com.telmelix.whosdaddy.ads

import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.telmelix.whosdaddy.AdController
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.databinding.NativeAdBinding
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.AdRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    /**
     * Each format has its own id, so noFillAdUnits can make one format fail at a time.
     */
    private val units = AdModel(appOpen = "open-1", nativeAd = "native-1", interstitial = "inter-1", rewarded = "reward-1")
    private lateinit var activity: FragmentActivity
    private lateinit var adsManager: AdsManager

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Relies on Koin having been started when the test application was created.
        adsManager = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        // Clears the listed no-fill units and stops Koin, so the next test loads normally and its
        // application can start Koin again.
        MobileAds.noFillAdUnits.clear()
        stopKoin()
    }

    @Test
    fun nativeAdIsBoundIntoItsContainer() {
        adsManager.load(listOf(units))
        val container = FrameLayout(activity)
        val binding = NativeAdBinding.inflate(activity.layoutInflater, null)
        // Loads the native unit id straight through NativeAdBinder, which places the ad view into
        // container and fills binding.
        AdLoader.Builder(activity, adsManager.adModel?.nativeAd.toString())
            .forNativeAd(NativeAdBinder(adsManager, container, binding, SmallNativeAdBinding.inflate(activity.layoutInflater)))
            .build()
            .loadAd(AdRequest.Builder().build())

        val ad = adsManager.nativeAd!!
        val adView = container.getChildAt(0) as NativeAdView
        assertSame(ad, adView.nativeAd)
        assertEquals(ad.headline, binding.headlineText.text.toString())
        assertEquals(ad.body, binding.bodyText.text.toString())
        assertEquals(ad.callToAction, binding.callToActionButton.text.toString())
        assertSame(ad.icon!!.drawable, binding.appIcon.drawable)
        // The price view is expected to be hidden but still laid out: INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, binding.priceText.visibility)
    }

    @Test
    fun failedLoadsGoOn() {
        // Interstitial and rewarded loads fail while the native unit still loads.
        MobileAds.noFillAdUnits += listOf("inter-1", "reward-1")
        adsManager.load(listOf(units))
        val fm = activity.supportFragmentManager

        var unlock: Pair<Boolean, Boolean>? = null
        // showAdThen skips adDue and finds no rewarded ad, so it reports (false, true).
        adsManager.showAdThen(activity, fm) { unlocked, failed -> unlock = unlocked to failed }
        assertEquals(false to true, unlock)

        // no interstitial: a native ad in a dialog, whose button goes on
        var done = false
        // This first showInterstitial is due because there is no earlier mark; the failed load
        // removes the progress dialog and opens the native dialog in its place.
        adsManager.showInterstitial(activity, fm) { done = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag("ad_progress"))
        val dialog = fm.findFragmentByTag("ad_native") as AdController
        val adView = dialog.requireView().findViewById<FrameLayout>(R.id.ad_frame).getChildAt(0) as NativeAdView
        assertEquals(adsManager.nativeAd!!.headline, adView.findViewById<TextView>(R.id.ad_headline).text.toString())
        // onDone must wait for the continue button.
        assertFalse(done)
        // The click dismisses the dialog and runs onDone, which the next two assertions check.
        dialog.requireView().findViewById<Button>(R.id.btn_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
        assertNull(fm.findFragmentByTag("ad_native"))

        // when the native ad fails too, it goes on at once
        MobileAds.noFillAdUnits += "native-1"
        done = false
        adsManager.showInterstitial(activity, fm) { done = true }
        assertTrue(done)
    }

    @Test
    fun adBeforeOpeningFollowsTheClickInterval() {
        val prefs = adsManager.ruleRepository
        // The rule is committed before load, so adDue reads interval 2 on every click below.
        prefs.editor.putString("AD_RULE", Gson().toJson(AdRule(interval = 2))).commit()
        adsManager.load(listOf(units))
        val results = mutableListOf<Boolean>()
        // Interval 2 makes click 1 due as the first, click 2 not due (2 - 1 < 2), and click 3 due
        // again (3 - 1 = 2).
        for (clicks in 1..3) {
            prefs.editor.putInt("CLICK_COUNT", clicks).commit()
            adsManager.showRewardedAd(activity, activity.supportFragmentManager) { results += it }
        }
        // click 1: ad shown and reward earned, then closed; click 2: none due; click 3: shown again
        assertEquals(listOf(true, false, false, true, false), results)
    }
}
