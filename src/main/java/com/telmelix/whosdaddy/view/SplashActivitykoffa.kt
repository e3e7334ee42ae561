/*
 * Splash screen that, in one lifecycle-bound coroutine, runs the app check, refreshes data, loads
 * ads from the stored ad configs and fetches the tab config. It then posts the splash-ad step to
 * the main thread. When the check returns false it goes straight on to the home screen.
 */
package com.telmelix.whosdaddy.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.repository.DataRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SplashActivitykoffa : AppCompatActivity() {
    @JvmField
    val adsManagerLazy: Lazy<AdsManager> = inject()
    private val dataRepository: DataRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            val showAd = dataRepository.appCheck()
            dataRepository.refresh()
            adsManagerLazy.value.load(dataRepository.getAds())
            dataRepository.getTabConfig()
            // Posted whatever showAd is, so it runs after the synchronous continuation below has
            // already started home.
            Handler(Looper.getMainLooper()).post(SplashAdRunnable(showAd, this@SplashActivitykoffa))
            if (!showAd) SplashContinueCallback(this@SplashActivitykoffa).invoke()
        }
    }
}
