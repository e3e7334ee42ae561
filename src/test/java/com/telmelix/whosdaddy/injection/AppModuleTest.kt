package com.telmelix.whosdaddy.injection

import android.app.Application
import android.content.Context
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.api.ApiService
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.databasekoffa.AdDao
import com.telmelix.whosdaddy.databasekoffa.AppDatabase
import com.telmelix.whosdaddy.databasekoffa.ResourceDao
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.repository.PagePreferences
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import com.telmelix.whosdaddy.utilkoffa.ProviderAuthorityHelper
import com.telmelix.whosdaddy.utilkoffa.download.ExternalCacheUriHolder
import com.telmelix.whosdaddy.viewmodel.PreferenceViewModel
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun graphGivesEveryTypeTheScreensAskFor() {
        val app = RuntimeEnvironment.getApplication() as App
        app.baseUrl = "http://localhost:1/"
        val koin = GlobalContext.get()
        listOf(Context::class, Application::class, OkHttpClient::class, ApiService::class, ConfigStore::class,
            PagePreferences::class, BaseUrlWrapper::class, ProviderAuthorityHelper::class, ExternalCacheUriHolder::class,
            AppDatabase::class, ResourceDao::class, AdDao::class, DataRepository::class, AdsManager::class,
            ResourceViewModel::class, PreferenceViewModel::class
        ).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
        assertEquals("http://localhost:1/api/", koin.get<Retrofit>().baseUrl().toString())
    }
}
