/*
 * Drives DetailActivitykoffa under Robolectric with items fetched from a BackendStub through
 * DataRepository.doSearch, so each test works on a Resource as the database holds it. Downloads go
 * through Robolectric's shadow DownloadManager: a test clicks download, finds the request by the
 * activity's downloadId, and ends it with complete, which can set a status, broadcasts
 * ACTION_DOWNLOAD_COMPLETE and idles the main looper so the activity reacts. Install and open
 * behave differently depending on whether the package manager knows a Minecraft launcher, which
 * installMinecraft registers. setUp takes the repository from Koin after pointing baseUrl at the
 * server; tearDown closes the server and stops Koin.
 */
package com.telmelix.whosdaddy.view

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.backend.BackendStub
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.repository.DataRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var backend: BackendStub
    private lateinit var repository: DataRepository

    @Before
    fun setUp() {
        backend = BackendStub.start()
        app.baseUrl = backend.url
        // Taken from Koin only once baseUrl points at the server.
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        backend.close()
        stopKoin()
    }

    // the item as the server has it, cached in the database (as a list or the search leaves it)
    private fun fetch(name: String, downloaded: Boolean = false): Resource = runBlocking {
        // single() needs exactly one match, so the name must be unique in the server data;
        // downloaded marks the row through the DAO so the screen opens in its downloaded state.
        repository.doSearch(name).single().also { if (downloaded) repository.resourceDao.setDownloaded(it.id) }
    }

    /**
     * setup() takes the activity through create, start and resume, so its binding and adapter
     * exist on return.
     */
    private fun open(resource: Resource): DetailActivitykoffa = Robolectric.buildActivity(
        DetailActivitykoffa::class.java, DetailActivitykoffa.createIntent(app, resource)
    ).setup().get()

    /**
     * The expected download target: a folder named after the resource under the external cache,
     * then its first file path, e.g. Sky Castle/files/sky-castle.mcworld.
     */
    private fun cached(resource: Resource) = File(app.externalCacheDir, resource.name + "/" + resource.files[0])

    @Test
    fun showsTitleImagesAndDescription() {
        val resource = fetch("Sky Castle")
        val activity = open(resource)
        assertEquals("Sky Castle", activity.binding.toolbar.title)
        // Before any download, progressSizeText shows the description.
        assertEquals(resource.desc, activity.binding.progressSizeText.text.toString())
        assertEquals(resource.images, activity.pagerAdapter.pages)
        // The first pager image loads on another thread, so the test polls until its drawable is
        // set.
        waitUntil { (activity.binding.itemPager.getChildAt(0) as? ImageView)?.drawable != null }
        assertTrue((activity.binding.itemPager.getChildAt(0) as ImageView).drawable != null)
    }

    @Test
    fun downloadBlocksBackUntilItsCompletionMarksTheItem() {
        val resource = fetch("Sky Castle")
        val activity = open(resource)
        waitUntil { activity.binding.downloadButton.visibility == View.VISIBLE }
        activity.binding.downloadButton.performClick()
        // The click sets downloadId, the DownloadManager id the request was queued under.
        val id = activity.downloadId!!
        val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(id))
        // The request URL is the base URL plus the first file path, and it lands on the cached
        // path.
        assertEquals(backend.url + "files/sky-castle.mcworld", request.uri.toString())
        assertEquals(cached(resource).path, request.destination.path)

        // While the download runs, back is refused and the message_download toast is shown.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.message_download), ShadowToast.getTextOfLatestToast())

        // another download's completion leaves this one running
        complete(id + 1)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // A successful finish swaps the download button for the open button, toasts
        // download_complete and lets back close the screen.
        complete(id, DownloadManager.STATUS_SUCCESSFUL)
        waitUntil { activity.binding.openButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.downloadButton.visibility)
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedDownloadIsNotReportedCompleteNorMarked() {
        val activity = open(fetch("Sky Castle"))
        waitUntil { activity.binding.downloadButton.visibility == View.VISIBLE }
        activity.binding.downloadButton.performClick()
        // On STATUS_FAILED the latest toast is still download_started from the click, the download
        // button stays, and back is no longer blocked.
        complete(activity.downloadId!!, DownloadManager.STATUS_FAILED)
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.downloadButton.visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * With a status, the shadow request for id gets it first, so whatever the receiver reads back
     * from DownloadManager shows it; with null only the broadcast is sent. Idling the main looper
     * delivers the broadcast before returning.
     */
    private fun complete(id: Long, status: Int? = null) {
        status?.let { shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(id)).setStatus(it) }
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openButtonInstallsIntoMinecraftOrSaysItIsMissing() {
        // Already downloaded, the screen shows the open button labelled install for a .mcworld
        // file.
        val resource = fetch("Sky Castle", downloaded = true)
        val activity = open(resource)
        waitUntil { activity.binding.openButton.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.install), activity.binding.openButton.text)

        // Without Minecraft installed, the click shows a dialog and the no_mcpe_installed toast.
        activity.binding.openButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(activity.getString(R.string.no_mcpe_installed), ShadowToast.getTextOfLatestToast())

        installMinecraft()
        activity.binding.openButton.performClick()
        // With a launcher present, the file goes to the Minecraft package as a content URI from
        // the app's provider, the space in Sky Castle encoded as %20.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.mojang.minecraftpe", sent.`package`)
        assertEquals("content://com.telmelix.whosdaddy.provider/external_cache/Sky%20Castle/files/sky-castle.mcworld", sent.dataString)
    }

    @Test
    fun otherExtensionsOpenMinecraftWithoutTheFile() {
        // copy changes only the file list; the .zip extension makes the label open_download_dir,
        // and the click opens Minecraft with no data.
        val resource = fetch("Sky Castle", downloaded = true).copy(files = listOf("files/sky-castle.zip"))
        val activity = open(resource)
        waitUntil { activity.binding.openButton.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.open_download_dir), activity.binding.openButton.text)
        installMinecraft()
        activity.binding.openButton.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.mojang.minecraftpe", sent.`package`)
        assertNull(sent.data)
    }

    @Test
    fun shareSendsAChooser() {
        val activity = open(fetch("Sky Castle"))
        // Share wraps an ACTION_SEND intent in a chooser, its text starting with the resource
        // name.
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Sky Castle"))
    }

    /**
     * Registers a launcher activity for com.mojang.minecraftpe with the shadow PackageManager, so
     * lookups for that package find something to start.
     */
    private fun installMinecraft() {
        val launcher = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }
}
