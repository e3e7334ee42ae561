/*
 * Reads JSON configuration from the private "config" preferences file and turns it into ad rule
 * and tab config objects with Gson.
 */
package com.telmelix.whosdaddy.utilkoffa

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.telmelix.whosdaddy.modelkoffa.AdRule
import com.telmelix.whosdaddy.modelkoffa.TabConfig

class ConfigStore(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("config", Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor =
        preferences.edit()

    fun getAdRule(): AdRule? {
        // A missing key gives an empty string, which Gson parses to null. Malformed JSON throws,
        // which also gives null.
        val jsonConfig = preferences.getString("AD_RULE", "")
        return try {
            Gson().fromJson(jsonConfig, AdRule::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getTabConfig(): TabConfig? {
        val jsonConfig = preferences.getString("APP_CONFIG", "")
        return try {
            Gson().fromJson(jsonConfig, TabConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }

}
