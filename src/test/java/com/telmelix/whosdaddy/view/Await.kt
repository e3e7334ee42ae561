package com.telmelix.whosdaddy.view

import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

// Runs the main looper until cond holds: the server, Room and the image loads answer from other threads
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond() && System.currentTimeMillis() < end) {
        Thread.sleep(5)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
}
