/*
 * Exercises DataRepository and ResourcePagingSource under Robolectric against a BackendStub
 * server; each test edits the server's JSON (stub.data) or closes it, calls the repository, then
 * checks preferences and Room rows. setUp starts the server and points App.baseUrl at its url, and
 * tearDown closes it and stops Koin. Repository, config and pages are resolved again from
 * GlobalContext on each access. The count helper reads row counts straight from the database to
 * show what the paging mediator cached.
 */
package com.telmelix.whosdaddy.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.api.ApiService
import com.telmelix.whosdaddy.backend.BackendStub
import com.telmelix.whosdaddy.databasekoffa.AppDatabase
import com.telmelix.whosdaddy.databasekoffa.ResourceDao
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var stub: BackendStub
    /**
     * These are getters, not vals, so nothing is looked up when the class is built, before setUp
     * has set the base URL, and nothing is kept past stopKoin.
     */
    private val koin get() = GlobalContext.get()
    private val repository get() = koin.get<DataRepository>()
    private val config get() = koin.get<ConfigStore>().preferences
    private val pages get() = koin.get<PagePreferences>().preferences

    @Before
    fun setUp() {
        stub = BackendStub.start()
        (RuntimeEnvironment.getApplication() as App).baseUrl = stub.url
    }

    @After
    fun tearDown() {
        stub.close()
        // Stops Koin so the global context this test used does not carry into the next test.
        stopKoin()
    }

    /**
     * Blocks on Dispatchers.IO and returns column 0 of the first row, so it suits single-value
     * queries such as count(*).
     */
    private fun count(sql: String) = runBlocking(Dispatchers.IO) {
        koin.get<AppDatabase>().query(sql, null).use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun appCheckAcceptsOnlyThisApp() = runBlocking {
        // With the stub's own data appCheck passes and stores the server's apk id, 7, under
        // APK_ID; giving the apk another appId makes it fail.
        assertTrue(repository.appCheck())
        assertEquals(7, config.getInt("APK_ID", 0))
        stub.data["apk"].asJsonObject.addProperty("appId", "com.other.app")
        assertFalse(repository.appCheck())
    }

    @Test
    fun failureGivesFalseAndNoResults() = runBlocking {
        // With the server closed, appCheck returns false and stores 0 in APK_ID (the -1 default
        // would show if it were absent), and the search gives an empty list rather than throwing.
        stub.close()
        assertFalse(repository.appCheck())
        assertEquals(0, config.getInt("APK_ID", -1))
        assertTrue(repository.doSearch("skin").isEmpty())
    }

    @Test
    fun refreshResetsFlagsAndRefetches() = runBlocking {
        // The flags start opposite to what refresh should leave: AD_RULE_REFRESHED goes to false
        // and AD_REFRESHED to true, and the saved Maps page is dropped.
        config.edit().putBoolean("AD_RULE_REFRESHED", true).putBoolean("AD_REFRESHED", false).commit()
        pages.edit().putInt("Maps", 4).commit()
        // With no rule in the server data, the refetched ad rule reads back as null.
        stub.data.remove("rule")
        repository.refresh()
        assertFalse(pages.contains("Maps"))
        assertFalse(config.getBoolean("AD_RULE_REFRESHED", true))
        assertEquals(null, koin.get<ConfigStore>().getAdRule())
        assertTrue(config.getBoolean("AD_REFRESHED", false))
        assertEquals(true, repository.getTabConfig()?.isActiveAddOns)
        assertEquals(listOf("AdMob", "Fan"), repository.getAds().map { it.name })
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun mediatorPagesPerTypeUntilAnEmptyPage() = runBlocking {
        // The same empty PagingState goes to every load; progress shows up instead in
        // PagePreferences, one page number per type.
        val state = PagingState<Int, RawResourceDto>(emptyList(), PagingConfig(BackendStub.PAGE_SIZE))
        // A new mediator for each load, so anything carried between loads lives in the database or
        // the preferences, not in the instance.
        fun mediator(type: String) =
            ResourcePagingSource(koin.get<ResourceDao>(), koin.get<ApiService>(), koin.get(), type)
        fun ended(result: MediatorResult) = (result as MediatorResult.Success).endOfPaginationReached

        // The first Maps refresh puts 3 rows in tbl_resource and is not the end.
        assertFalse(ended(mediator("Maps").load(LoadType.REFRESH, state)))
        assertEquals(3, count("SELECT count(*) FROM tbl_resource WHERE category = 'Maps'"))
        assertFalse(ended(mediator("Maps").load(LoadType.APPEND, state)))
        assertFalse(ended(mediator("Skins").load(LoadType.REFRESH, state)))
        assertEquals(2, pages.getInt("Maps", 0))
        assertEquals(1, pages.getInt("Skins", 0))
        // After refresh and append Maps stands at page 2 and Skins at 1; the next Maps append
        // reports the end, with 4 Maps rows in resource_properties.
        assertTrue(ended(mediator("Maps").load(LoadType.APPEND, state)))
        assertEquals(4, count("SELECT count(*) FROM resource_properties WHERE category = 'Maps'"))
        // A PREPEND load reports the end straight away.
        assertTrue(ended(mediator("Maps").load(LoadType.PREPEND, state)))

        // A missing resources array gives an Error with the message "empty response" rather than
        // an empty Success; a closed server also gives an Error.
        stub.data.remove("resources")
        val empty = mediator("Maps").load(LoadType.REFRESH, state)
        assertEquals("empty response", (empty as MediatorResult.Error).throwable.message)
        stub.close()
        assertTrue(mediator("Maps").load(LoadType.REFRESH, state) is MediatorResult.Error)
    }
}
