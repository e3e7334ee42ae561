/*
 * Runs the app from its launcher, SplashActivitykoffa and then HomeActivitykoffa built from the
 * intent the splash started, against a BackendStub whose JSON each test edits first. The home
 * pager holds one BaseTabFragment per enabled tab; helpers reach a tab's RecyclerView through the
 * pager adapter, lay it out at 1080 by 9000 so its rows exist as child views, and read each row's
 * CategoryItemBaseBinding from its dataBinding tag. Rows are matched by title text, and the lock
 * frame's visibility tells locked from unlocked. tearDown also empties MobileAds.noFillAdUnits,
 * which one test fills, so it does not carry into the next.
 */
package com.telmelix.whosdaddy.view

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.MobileAds
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.backend.BackendStub
import com.telmelix.whosdaddy.databinding.CategoryItemBaseBinding
import com.telmelix.whosdaddy.viewkoffa.tabs.BaseTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.koin.core.context.stopKoin

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var backend: BackendStub
    private lateinit var home: HomeActivitykoffa
    private val maps = listOf("Sky Castle", "Desert Temple Run", "Parkour Spiral")

    @Before
    fun setUp() {
        backend = BackendStub.start()
        (RuntimeEnvironment.getApplication() as App).baseUrl = backend.url
    }

    @After
    fun tearDown() {
        backend.close()
        MobileAds.noFillAdUnits.clear()
        stopKoin()
    }

    @Test
    fun startShowsTheEnabledTabsEachPagingThroughTheServersList() {
        // the server sends 3 a page: Maps' second page (a deleted one and this) comes through Room into the list
        backend.data["resources"].asJsonArray.add(added("Ice Palace"))
        start()
        // The description reads name, " for Minecraft PE (", category, ")".
        assertEquals("Sky Castle for Minecraft PE (Maps).", item(row("Sky Castle"))!!.descText.text.toString())
        // Tab titles in pager order; the tab is titled Texture though the server's category is
        // Textures.
        assertEquals(listOf("Maps", "Addons", "Texture", "Skins"), titles())
        val lists = listOf(maps + "Ice Palace", listOf("More Pets", "Furniture Plus", "Guns Pack"),
            listOf("Smooth Light", "Faithful Shaders"), listOf("Daddy Skin", "Ninja Skin", "Pirate Skin"))
        // a native ad row on top of each list
        lists.forEachIndexed { tab, names ->
            home.binding.pager.currentItem = tab
            // Waits for the exact list, not only its length, because rows arrive page by page.
            waitUntil { names(tab) == names }
            assertEquals(names, names(tab))
            assertEquals(2, list(tab).adapter!!.getItemViewType(0))
        }
    }

    @Test
    fun tabConfigFlagsChooseTheTabsAndAnEmptyTypeShowsTheEmptyRow() {
        // With the Skins and AddOns flags off, only the Maps and Texture tabs remain.
        backend.data["tabs"].asJsonObject.apply {
            addProperty("isActiveSkins", false)
            addProperty("isActiveAddOns", false)
        }
        // With no Textures items on the server, that tab shows one row holding only the empty_list
        // text.
        backend.data["resources"].asJsonArray.removeAll { it.asJsonObject["category"].asString == "Textures" }
        start()
        assertEquals(listOf("Maps", "Texture"), titles())
        home.binding.pager.currentItem = 1
        waitUntil { rows(1).size == 1 }
        assertEquals(listOf(home.getString(R.string.empty_list)), texts(rows(1)[0]))
    }

    @Test
    fun pullRefreshesTheListFromTheServer() {
        start()
        // first on the server's first page, so only a refresh (not the next page) brings it
        backend.data.add("resources", JsonArray().apply { add(added("Ice Palace")); addAll(backend.data["resources"].asJsonArray) })
        // SwipeRefreshLayout keeps its listener in the private mListener field, read by reflection
        // here to trigger the same refresh a pull would.
        val swipe = list(0).parent as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { "Ice Palace" in names(0) }
        assertEquals(maps + "Ice Palace", names(0))
    }

    @Test
    fun clickOnAnUnlockedItemIsCountedAndOpensItAfterTheAd() {
        start()
        // An unlocked row opens the detail screen and raises CLICK_COUNT in the config preferences
        // to 1.
        row("Sky Castle").performClick()
        assertEquals("Sky Castle", opened(home))
        assertEquals(1, home.getSharedPreferences("config", 0).getInt("CLICK_COUNT", 0))
    }

    @Test
    fun watchingTheAdUnlocksALockedItemRefreshesTheListAndOpensIt() {
        start()
        assertEquals(View.VISIBLE, lock("Desert Temple Run"))
        // The dialog's positive button accepts watching the rewarded ad.
        row("Desert Temple Run").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Desert Temple Run", opened(home))
        assertEquals(home.getString(R.string.unlocked), ShadowToast.getTextOfLatestToast())
        // The list is refreshed afterwards, so the lock frame is gone once the row is bound again.
        waitUntil { lock("Desert Temple Run") == View.GONE }
        assertEquals(View.GONE, lock("Desert Temple Run"))
    }

    @Test
    fun aFailedRewardedShowLeavesTheItemLocked() {
        // Puts each server ad entry's rewarded unit in the no-fill set, so a rewarded ad is
        // refused whichever entry is used.
        backend.data["ads"].asJsonArray.forEach { MobileAds.noFillAdUnits += (it as JsonObject)["rewarded"].asString }
        start()
        row("Desert Temple Run").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The failure toasts something_happened, starts nothing, and the item stays locked.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.something_happened), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(View.VISIBLE, lock("Desert Temple Run"))
    }

    // the launcher, then the screen it opens once the server has answered
    private fun start() {
        // The home activity is built from the intent the splash started, so whatever the splash
        // put on it reaches the home screen.
        val splash = Robolectric.buildActivity(SplashActivitykoffa::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertTrue(splash.isFinishing)
        home = Robolectric.buildActivity(HomeActivitykoffa::class.java, next).setup().get()
        // Ready once tabs exist and the first tab shows at least the three known Maps items.
        waitUntil { titles().isNotEmpty() && names(0).size >= maps.size }
    }

    // a new Maps resource on the server
    private fun added(name: String) = backend.data["resources"].asJsonArray[0].deepCopy().asJsonObject.apply {
        addProperty("id", 13)
        addProperty("name", name)
    }

    /**
     * Empty until the pager has an adapter, so it can be polled before the tabs exist.
     */
    private fun titles() = home.binding.pager.adapter?.run { (0 until count).map { getPageTitle(it).toString() } }.orEmpty()

    /**
     * requireView throws if the tab's fragment has no view yet, which rows turns into an empty
     * list.
     */
    private fun list(tab: Int): RecyclerView =
        (home.binding.pager.adapter!!.instantiateItem(home.binding.pager, tab) as BaseTabFragment)
            .requireView().findViewById(R.id.rv_item)

    /**
     * Lays the list out at 1080 by 9000 so every row is a bound child view; any failure gives an
     * empty list so waitUntil can keep polling.
     */
    private fun rows(tab: Int): List<View> = runCatching {
        list(tab).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 9000)
            (0 until childCount).map(::getChildAt)
        }
    }.getOrDefault(emptyList())

    /**
     * Rows without a CategoryItemBaseBinding give null here, so names skips them.
     */
    private fun item(v: View) = v.getTag(R.id.dataBinding) as? CategoryItemBaseBinding
    private fun names(tab: Int) = rows(tab).mapNotNull { item(it)?.titleText?.text?.toString() }
    /**
     * Searches only the first tab and throws if no row has that name.
     */
    private fun row(name: String) = rows(0).first { item(it)?.item?.name == name }
    private fun lock(name: String) = item(row(name))!!.frame.visibility
}
