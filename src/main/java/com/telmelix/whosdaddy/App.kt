/*
 * The Application: on creation it reads the base URL resource into baseUrl, starts Koin with
 * appModule and this context, and then initializes Mobile Ads with AdInitListener.INSTANCE.
 */
package com.telmelix.whosdaddy

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.telmelix.whosdaddy.injection.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    lateinit var baseUrl: String

    override fun onCreate() {
        super.onCreate()
        baseUrl = getString(R.string.base_url)
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        MobileAds.initialize(this, AdInitListener.INSTANCE)
    }

    /**
     * Both key getters read their string resource again on every call.
     */
    fun getSecretKeyName(): String = getString(R.string.secret_key_name)

    fun getSecretKeyValue(): String = getString(R.string.secret_key_value)
}
