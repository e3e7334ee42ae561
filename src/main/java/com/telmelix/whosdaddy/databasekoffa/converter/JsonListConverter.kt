/*
 * Parses a JSON string array into a list of strings; a null column is read as an empty list.
 */
package com.telmelix.whosdaddy.databasekoffa.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonListConverter {
    fun listFromString(value: String?): List<String> =
        Gson().fromJson<List<String>>(value ?: "[]", object : TypeToken<List<String>>() {}.type)
}
