/*
 * Moves on from splash: starts the home activity and finishes the splash, so back does not return
 * to it.
 */
package com.telmelix.whosdaddy.view

import android.content.Intent

class SplashContinueCallback(
    private val activity: SplashActivitykoffa
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, HomeActivitykoffa::class.java))
        activity.finish()
    }
}
