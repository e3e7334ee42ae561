/*
 * The test starts the backend stub and points the App's base URL at it. It builds and prints the
 * splash activity, then builds the activity the splash started from that same intent and prints it
 * once enough text is visible. waitFor runs queued main-looper work between polls so posted
 * callbacks can happen, and main runs the class as a program whose exit code reflects success.
 */
package com.telmelix.whosdaddy.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.backend.BackendStub
import com.telmelix.whosdaddy.view.SplashActivitykoffa
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * The start: launches the app's launcher activity under Robolectric (the Android host here) against
 * the app's backend stand-in (stubs/backend) and prints what each screen shows. Not a test: no assertions.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val backend = BackendStub.start()
        try {
            (RuntimeEnvironment.getApplication() as App).baseUrl = backend.url
            val splash = Robolectric.buildActivity(SplashActivitykoffa::class.java).setup().get()
            show("Splash", splash)
            // Robolectric does not start the next activity itself; peekNextStartedActivity returns
            // the intent the splash started, or null until it has.
            val next = waitFor { shadowOf(splash).peekNextStartedActivity() }
            val home = Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
            ).setup().get()
            // Polls until more than four visible texts exist; a screen showing exactly four keeps
            // waiting.
            waitFor { if (texts(home.window.decorView).size > 4) true else null }
            show("Main screen", home)
        } finally {
            backend.close()
        }
    }

    private fun <T> waitFor(get: () -> T?): T {
        // Up to 200 polls 50 ms apart, about 10 s plus idling time, then a final try that throws
        // IllegalStateException on null.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return get() ?: error("the screen did not come")
    }

    private fun texts(view: View): List<String> {
        // isShown requires the view and its ancestors to be visible, so a hidden container drops
        // its whole subtree.
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        // Depth-first: a view's own text comes before its children's, which follow in index order.
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    private fun show(title: String, activity: Activity) {
        println("== $title (${activity.javaClass.simpleName})")
        texts(activity.window.decorView).ifEmpty { listOf("(no text)") }.forEach { println("  $it") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the class through JUnit's runner, so the @RunWith Robolectric runner still
            // applies.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
