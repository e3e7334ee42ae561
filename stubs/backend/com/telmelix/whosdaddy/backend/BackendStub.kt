// Stand-in for the app's REST backend (not the real service): a small HTTP server on this machine
// (the JDK's com.sun.net.httpserver) that answers every ApiService call under /api/ from the data file
// stubs/backend/backend-data.json, in the app's BaseResponse envelope, and serves the resources'
// image and file paths (a blank PNG and a small zip made in code). Used by the tests and the start runner.
package com.telmelix.whosdaddy.backend

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.telmelix.whosdaddy.R
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment

class BackendStub private constructor(private val keyName: String, private val keyValue: String) : Closeable {
    // The data file's content; a section that is missing is answered with 204 No Content.
    val data: JsonObject = Gson().fromJson(File(DATA_FILE).readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url: String

    init {
        server.createContext("/api/") { exchange -> try { answerApi(exchange) } finally { exchange.close() } }
        server.createContext("/") { exchange -> try { answerFile(exchange) } finally { exchange.close() } }
        server.start()
        val host = server.address.address.hostAddress.let { if (':' in it) "[$it]" else it }
        url = "http://$host:${server.address.port}/"
    }

    private fun answerApi(exchange: HttpExchange) {
        if (exchange.requestHeaders.getFirst(keyName) != "Bearer $keyValue") {
            return send(exchange, 401, """{"message":"unauthorized"}""".toByteArray(), JSON)
        }
        val query = query(exchange)
        val page = query["page"]?.toIntOrNull() ?: 1
        val answer: JsonElement? = when (exchange.requestURI.path.removePrefix("/api/")) {
            "apk" -> data["apk"]
            "ads" -> data["ads"]
            "ad-rule" -> data["rule"]
            "tab-config" -> data["tabs"]
            "resources" -> resources()?.let { all ->
                JsonObject().apply {
                    addProperty("currentPage", page)
                    add("data", page(all.filter { it["category"].asString == query["type"] }, page))
                }
            }
            "search" -> resources()?.let { all ->
                val term = query["term"].orEmpty()
                page(all.filter { it["name"].asString.contains(term, ignoreCase = true) }, page)
            }
            else -> return send(exchange, 404, """{"message":"not found"}""".toByteArray(), JSON)
        }
        if (answer == null) return send(exchange, 204, null, JSON)
        send(exchange, 200, JsonObject().apply { add("data", answer) }.toString().toByteArray(), JSON)
    }

    // Serves the relative image and file paths that the resources name.
    private fun answerFile(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/")
        val owner = resources().orEmpty().firstOrNull { res ->
            listOf("images", "files").any { key -> res[key].asJsonArray.any { it.asString == path } }
        } ?: return send(exchange, 404, null, JSON)
        if (path.startsWith("images/")) return send(exchange, 200, placeholderPng(), "image/png")
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("manifest.json"))
            it.write("""{"name":${owner["name"]}}""".toByteArray())
        }
        send(exchange, 200, zip.toByteArray(), "application/zip")
    }

    private fun resources(): List<JsonObject>? = (data["resources"] as? JsonArray)?.map { it.asJsonObject }

    private fun page(items: List<JsonObject>, page: Int) =
        JsonArray().apply { items.drop((page - 1).coerceAtLeast(0) * PAGE_SIZE).take(PAGE_SIZE).forEach(::add) }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray?, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body == null) -1 else body.size.toLong())
        body?.let { exchange.responseBody.write(it) }
    }

    private fun placeholderPng(): ByteArray = ByteArrayOutputStream().also {
        val image = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color.LIGHT_GRAY; fillRect(0, 0, 64, 36); dispose() }
        ImageIO.write(image, "png", it)
    }.toByteArray()

    override fun close() = server.stop(0)

    companion object {
        const val PAGE_SIZE = 3
        private const val DATA_FILE = "stubs/backend/backend-data.json"
        private const val JSON = "application/json"

        // Starts on a free port; the auth header is checked against the app's own settings.
        fun start(context: Context = RuntimeEnvironment.getApplication()) =
            BackendStub(context.getString(R.string.secret_key_name), context.getString(R.string.secret_key_value))
    }
}
