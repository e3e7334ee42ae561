/*
 * Joins App's base URL with a path that has one leading slash stripped; the application must be an
 * App.
 */
package com.telmelix.whosdaddy.api

import android.app.Application
import com.telmelix.whosdaddy.App

class BaseUrlWrapper(private val app: Application) {
    fun url(path: String): String = (app as App).baseUrl + path.removePrefix("/")
}
