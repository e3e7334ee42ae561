package com.telmelix.whosdaddy.api

import android.app.Application
import com.telmelix.whosdaddy.App

// Turns a resource's relative image or file path into a full URL on the server.
class BaseUrlWrapper(private val app: Application) {
    fun url(path: String): String = (app as App).baseUrl + path.removePrefix("/")
}
