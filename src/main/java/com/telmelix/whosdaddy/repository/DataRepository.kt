/*
 * Fetches app, ad, tab and search data from ApiService and caches it, either through the DAOs or
 * as values in ConfigStore preferences. Each fetch switches on the response type: only
 * SuccessResponse writes anything, ErrorResponse is logged, and EmptyResponse is ignored. The
 * AD_REFRESHED, AD_RULE_REFRESHED and TAB_CONFIG_REFRESHED flags tie the methods together.
 * refresh() sets them false, each successful fetch sets its own flag true, and the getters refetch
 * only while a flag is still false.
 */
package com.telmelix.whosdaddy.repository

import android.util.Log
import com.google.gson.Gson
import com.telmelix.whosdaddy.api.ApiService
import com.telmelix.whosdaddy.api.response.EmptyResponse
import com.telmelix.whosdaddy.api.response.ErrorResponse
import com.telmelix.whosdaddy.api.response.SuccessResponse
import com.telmelix.whosdaddy.databasekoffa.AdDao
import com.telmelix.whosdaddy.databasekoffa.ResourceDao
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.TabConfig
import com.telmelix.whosdaddy.utilkoffa.ConfigStore

class DataRepository(
    val resourceDao: ResourceDao,
    val api: ApiService,
    val adDao: AdDao,
    val appPreference: ConfigStore,
    val resourcePagePref: PagePreferences
) {


    suspend fun appCheck(): Boolean {
        // Resets the stored APK id and name first, so a failed or empty response leaves them reset
        // instead of keeping a previous check's values.
        appPreference.editor.putInt("APK_ID", 0).putString("APK_NAME", "").commit()

        return when (val response = api.getApk()) {
            is SuccessResponse -> {
                response.body.data.run {
                    appPreference.editor.putString("APK_NAME", name).commit()
                    appPreference.editor.putInt("APK_ID", id).commit()
                    // Name and id are saved whatever they are, but the check passes only when the
                    // server's appId equals this package name.
                    appId == "com.telmelix.whosdaddy"
                }
            }
            is ErrorResponse -> {
                Log.e(this::class.java.simpleName, "appcheck: ${response.errorMessage}")
                false
            }
            is EmptyResponse -> {
                Log.e(this::class.java.simpleName, "appcheck: empty")
                false
            }
        }
    }

    suspend fun doSearch(term: String): List<Resource> {
        // Always requests page 1. Results are stored as resources plus their derived properties
        // before being returned, and both failure cases give an empty list.
        return when (val response = api.search(term, 1)) {
            is SuccessResponse -> {
                response.body.data.also {
                    resourceDao.insertResources(it)
                    resourceDao.insertProperties(it.map { it.toResourceProperties() })
                }
            }
            is EmptyResponse -> emptyList()
            is ErrorResponse -> emptyList()
        }
    }

    suspend fun fetchAdConfig() {
        val response = api.getAdConfig()
        when (response) {
            is SuccessResponse -> {
                val adList = response.body.data
                adDao.insertAds(adList)
                appPreference.editor.putBoolean("AD_REFRESHED", true).commit()
            }
            is ErrorResponse -> {
                Log.e(this::class.java.simpleName, "adConfig: ${response.errorMessage}")
            }
            is EmptyResponse -> Unit
        }
    }

    suspend fun fetchAdRule() {
        when (val response = api.getAdRule()) {
            is SuccessResponse -> {
                appPreference.editor.putString("AD_RULE", Gson().toJson(response.body.data))
                    .commit()
                appPreference.editor.putBoolean("AD_RULE_REFRESHED", true).commit()
            }
            is ErrorResponse -> {
                Log.e(this::class.java.simpleName, "ad rule: ${response.errorMessage}")
            }
            is EmptyResponse -> Unit
        }
    }

    suspend fun fetchTabConfig() {
        when (val response = api.getTabConfig()) {
            is SuccessResponse -> {
                appPreference.editor.putString("APP_CONFIG", Gson().toJson(response.body.data))
                    .commit()
                appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", true).commit()
            }
            is ErrorResponse -> {
                Log.e(this::class.java.simpleName, "tab: ${response.errorMessage}")
            }
            is EmptyResponse -> Unit
        }
    }


    suspend fun getAds(): List<AdModel> {
        // A missing flag defaults to true. So a fetch happens here only after refresh() cleared
        // the flag and its own fetch did not succeed. The DAO contents are returned either way.
        if (!appPreference.preferences.getBoolean("AD_REFRESHED", true)) fetchAdConfig()
        return adDao.getAds()
    }

    suspend fun getTabConfig(): TabConfig? {
        // Refetches when the last fetch did not succeed or nothing is stored yet. The result can
        // still be null if that fetch fails too.
        if (!appPreference.preferences.getBoolean("TAB_CONFIG_REFRESHED", true) ||
            appPreference.getTabConfig() == null
        )
            fetchTabConfig()
        return appPreference.getTabConfig()
    }

    suspend fun refresh() {
        // Wipes every page_pref entry before refetching.
        resourcePagePref.editor.clear().commit()

        appPreference.editor.putBoolean("AD_RULE_REFRESHED", false).commit()
        appPreference.editor.putBoolean("AD_REFRESHED", false).commit()
        appPreference.editor.putBoolean("TAB_CONFIG_REFRESHED", false).commit()

        // Runs the three fetches one after another, and each one that succeeds sets its flag back
        // to true.
        fetchAdRule()
        fetchAdConfig()
        fetchTabConfig()
    }
}
