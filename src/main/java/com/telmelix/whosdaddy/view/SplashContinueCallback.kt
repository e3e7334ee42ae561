package com.telmelix.whosdaddy.view

import android.content.Intent

// After the splash (and its app-open ad): the main screen, and the splash goes away
class SplashContinueCallback(
    private val activity: SplashActivitykoffa
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, HomeActivitykoffa::class.java))
        activity.finish()
    }
}
