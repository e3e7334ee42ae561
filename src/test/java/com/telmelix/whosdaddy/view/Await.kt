/*
 * Helpers the view tests share for screens whose data arrives from other threads. A test polls a
 * condition while the main looper is advanced, reads a screen as a depth-first list of TextView
 * strings, or takes the Resource from a started DetailActivitykoffa intent, which waits first.
 */
package com.telmelix.whosdaddy.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telmelix.whosdaddy.modelkoffa.Resource
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Runs the main looper until cond holds: the server, Room and the image loads answer from other threads
fun waitUntil(cond: () -> Boolean): Boolean {
    // Ten-second limit; on timeout it returns false rather than failing, so callers follow with
    // their own assert.
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        if (System.currentTimeMillis() >= end) return false
        // Sleeping gives background threads time; idling the looper for 10 ms then runs what they
        // posted to the main thread.
        Thread.sleep(5)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
    return true
}

/**
 * Depth-first in child order, so texts of an earlier child come before those of its later
 * siblings.
 */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun opened(activity: Activity): String? {
    // The wait's result is ignored: if nothing starts, nextStartedActivity is null and the next
    // line throws.
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(DetailActivitykoffa::class.java.name, intent.component?.className)
    return (intent.getSerializableExtra("RESOURCE") as Resource).name
}
