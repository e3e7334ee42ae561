package com.telmelix.whosdaddy

import com.telmelix.whosdaddy.backend.BackendStub
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TmpBackendCheck {
    @Test
    fun run() {
        val stub = BackendStub.start()
        val c = OkHttpClient()
        for (p in listOf("images/sky-castle-1.png", "files/more-pets.mcaddon", "images/nope.png", "api/apk", "api/resources?type=Maps&page=2", "api/search?term=Da&page=1")) {
            val b = Request.Builder().url(stub.url + p)
            if (p.startsWith("api") && p != "api/apk") b.header("Authorization", "Bearer whosdaddy-dev-key")
            c.newCall(b.build()).execute().use { r -> val body = r.body!!.bytes(); println("CHECK $p -> ${r.code} ${r.header("Content-Type")} ${body.size} ${if (p.startsWith("api")) String(body).take(300) else body.take(8)}") }
        }
        println("CHECK url=" + stub.url)
        stub.close()
    }
}
