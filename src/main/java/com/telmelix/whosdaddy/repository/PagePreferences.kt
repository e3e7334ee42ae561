/*
 * Opens the private page_pref SharedPreferences with one Editor, shared by every caller, which
 * DataRepository.refresh() uses to clear it.
 */
package com.telmelix.whosdaddy.repository

import android.content.Context
import android.content.SharedPreferences

class PagePreferences(context: Context) {

    val preferences: SharedPreferences
    val editor: SharedPreferences.Editor

    init {
        preferences = context.getSharedPreferences("page_pref", Context.MODE_PRIVATE)
        editor = preferences.edit()
    }
}
