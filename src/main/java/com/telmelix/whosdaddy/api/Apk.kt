/*
 * Server app record with a display name, a numeric id and an app identifier string.
 */
package com.telmelix.whosdaddy.api

data class Apk(val name: String, val id: Int, val appId: String)
