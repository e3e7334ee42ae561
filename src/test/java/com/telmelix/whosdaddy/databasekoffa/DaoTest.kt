/*
 * Robolectric tests of the Room resource DAO against a fresh in-memory database. They cover
 * category paging that drops deleted rows and rows with other apk ids, live property flags, and a
 * re-insert that keeps those flags. resource() builds rows whose fields follow from the id, and
 * maps() reads the first Maps page for apk id 7.
 */
package com.telmelix.whosdaddy.databasekoffa

import androidx.lifecycle.Observer
import androidx.paging.PagingSource
import androidx.room.Room
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties
import com.telmelix.whosdaddy.view.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own empty in-memory
     * database, closed in tearDown.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val dao = db.resourceDao()

    @After
    fun tearDown() {
        db.close()
        // Stops the Koin instance started with the application, so the next test's application can
        // start it again.
        stopKoin()
    }

    /**
     * Even ids get true in the fourth field, so resource 2 has true there and resource 1 has
     * false.
     */
    private fun resource(id: Int, category: String, name: String = "R$id", deletedAt: String? = null, apkId: Int = 7) =
        Resource(listOf("images/$id.png"), "u", 1, id % 2 == 0, name, listOf("files/$id.mcpack"), "c", id, category, "1", "d$id", deletedAt, apkId)

    private fun maps(): List<RawResourceDto> = runBlocking {
        // Loads the first page with no key and a load size of 10; the cast throws if the source
        // returns an error or invalid result.
        val page = dao.getPagedResourcesByCategory("Maps", 7).load(PagingSource.LoadParams(null, 10))
        (page as PagingSource.LoadResult.Page).data
    }

    @Test
    fun resourcesAndFlagsRoundTrip() = runBlocking {
        val resources = listOf(resource(1, "Maps"), resource(2, "Maps"), resource(3, "Maps", deletedAt = "x"),
            resource(4, "Skins"), resource(5, "Maps", apkId = 8))
        dao.insertResources(resources)
        dao.insertProperties(resources.map { it.toResourceProperties() })
        // Resource 3 is deleted, 4 is in Skins and 5 has apk id 8, so only 1 and 2 remain.
        assertEquals(listOf(1, 2), maps().map { it.id })
        // Converting the row back yields apk id 0, so the expected value is copied with apkId = 0.
        assertEquals(resource(2, "Maps").copy(apkId = 0), maps()[1].toResource())

        val properties = dao.getPropertiesLiveData(2)
        val observer = Observer<ResourceProperties> {}
        // observeForever keeps the LiveData active, so Room runs its query and pushes updates; the
        // observer is removed once the checks are done.
        properties.observeForever(observer)
        assertTrue(waitUntil { properties.value == ResourceProperties(2, "Maps", true, false, false) })
        dao.setUnlocked(2)
        assertTrue(waitUntil { properties.value?.unlocked == true && !properties.value!!.downloaded })
        dao.setDownloaded(2)
        assertTrue(waitUntil { properties.value?.downloaded == true })
        properties.removeObserver(observer)

        // A refetch replaces the resource and keeps its flags.
        dao.insertResources(listOf(resource(2, "Maps", name = "New")))
        dao.insertProperties(listOf(resource(2, "Maps").toResourceProperties()))
        // The expected row takes the new name, and in place of deletedAt and apkId it carries two
        // trues, matching the flags set above.
        assertEquals(RawResourceDto(listOf("images/2.png"), "u", 1, true, "New", listOf("files/2.mcpack"), "c", 2, "Maps", "1", "d2", true, true), maps()[1])
    }
}
