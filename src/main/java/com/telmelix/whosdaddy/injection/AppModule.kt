/*
 * Koin module wiring singletons and view models. It provides an OkHttp client with an auth
 * interceptor, Retrofit and an API proxy from provider definitions, preference stores, the URL
 * helper, the download manager, the Room database with its DAOs, the data repository and the ads
 * manager. get() resolves constructor arguments by type, so each type needs exactly one binding.
 */
package com.telmelix.whosdaddy.injection

import androidx.room.Room
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.databasekoffa.AppDatabase
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.repository.PagePreferences
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import com.telmelix.whosdaddy.utilkoffa.ProviderAuthorityHelper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    // The interceptor is added to every request this client makes.
    single { OkHttpClient.Builder().addInterceptor(AuthInterceptor(androidApplication())).build() }
    single(definition = RetrofitProvider)
    single(definition = ApiProxyProvider)
    single { ConfigStore(get()) }
    single { PagePreferences(get()) }
    single { BaseUrlWrapper(androidApplication()) }
    single { ProviderAuthorityHelper(get()) }
    single(definition = DownloadManagerProvider)
    // The database file is whosdaddy.db, and both DAO bindings below come from this one instance.
    single { Room.databaseBuilder(get(), AppDatabase::class.java, "whosdaddy.db").build() }
    single { get<AppDatabase>().resourceDao() }
    single { get<AppDatabase>().adDao() }
    // Argument order follows DataRepository's constructor; each get() is matched by type.
    single { DataRepository(get(), get(), get(), get(), get()) }
    single { AdsManager(get(), get(), get()) }
    viewModel(definition = DownloadViewModelProvider)
    viewModel(definition = HomeViewModelProvider)
}
