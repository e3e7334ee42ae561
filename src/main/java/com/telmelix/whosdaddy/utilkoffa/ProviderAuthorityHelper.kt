/*
 * Derives a content provider authority by appending ".provider" to the package name.
 */
package com.telmelix.whosdaddy.utilkoffa

import android.content.Context

class ProviderAuthorityHelper(val context: Context) {
    val authority: String = context.packageName + ".provider"
}
