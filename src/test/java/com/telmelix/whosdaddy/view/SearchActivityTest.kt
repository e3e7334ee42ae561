/*
 * Drives SearchActivitykoffa against a BackendStub after running appCheck, as the splash does. A
 * term goes in through the search button or the keyboard's search action, and the results are read
 * after laying the list out at 1080 by 4000. Each row is named by its first text found in
 * allNames, falling back to all its texts joined, which is how the empty row's message is matched.
 * Clicks follow the same unlock and open flow as the home tabs, and opened checks the
 * DetailActivitykoffa launch.
 */
package com.telmelix.whosdaddy.view

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.backend.BackendStub
import com.telmelix.whosdaddy.repository.DataRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var backend: BackendStub
    private lateinit var activity: SearchActivitykoffa

    @Before
    fun setUp() {
        backend = BackendStub.start()
        (RuntimeEnvironment.getApplication() as App).baseUrl = backend.url
        // as the splash does: the server names this app (APK_ID), whose items the lists show
        runBlocking { GlobalContext.get().get<DataRepository>().appCheck() }
        activity = Robolectric.buildActivity(SearchActivitykoffa::class.java).setup().get()
    }

    @After
    fun tearDown() {
        backend.close()
        stopKoin()
    }

    @Test
    fun termsFromButtonAndKeyboardListMatchesThatOpenLikeTheTabs() {
        search("castle")
        // The lower-case term castle finds Sky Castle.
        assertNames("Sky Castle")

        activity.binding.searchInput.setText("skin")
        // IME_ACTION_SEARCH on the input runs the same search as the button.
        activity.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNames("Daddy Skin", "Ninja Skin", "Pirate Skin")

        // an unlocked item opens after the interstitial
        row(0).performClick()
        assertEquals("Daddy Skin", opened(activity))

        // a locked one asks for the rewarded ad, is unlocked in the database, then opens
        row(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Ninja Skin", opened(activity))
        assertEquals("Ninja Skin is unlocked", ShadowToast.getTextOfLatestToast())

        // searched again, it comes with its flag from the database and opens after the ad, not the dialog
        search("ninja")
        assertNames("Ninja Skin")
        row(0).performClick()
        assertEquals("Ninja Skin", opened(activity))
    }

    @Test
    fun termThatMatchesNothingShowsTheEmptyRow() {
        search("zzz")
        // No match gives a single row whose only text is empty_list.
        assertNames(activity.getString(R.string.empty_list))
    }

    private fun search(term: String) {
        activity.binding.searchInput.setText(term)
        activity.binding.searchButton.performClick()
    }

    private fun assertNames(vararg expected: String) {
        // Polls until the rows match, then asserts so a timeout reports the rows actually shown.
        waitUntil { names() == expected.toList() }
        assertEquals(expected.toList(), names())
    }

    private fun rows(): List<View> = activity.binding.itemList.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        (0 until childCount).map(::getChildAt)
    }

    private fun row(i: Int) = rows()[i]

    // each resource row shows its name among its texts
    private val allNames = listOf("Sky Castle", "Daddy Skin", "Ninja Skin", "Pirate Skin")
    /**
     * Resource rows hold other texts as well, so the name is picked from allNames; other rows fall
     * back to all texts joined with ", ".
     */
    private fun names() = rows().map { r -> texts(r).firstOrNull { it in allNames } ?: texts(r).joinToString() }
}
