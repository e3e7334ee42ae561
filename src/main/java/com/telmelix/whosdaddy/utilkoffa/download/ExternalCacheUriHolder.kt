/*
 * Builds a file URI for the app's external cache directory once, when the object is constructed.
 */
package com.telmelix.whosdaddy.utilkoffa.download

import android.content.Context
import android.net.Uri

class ExternalCacheUriHolder(val context: Context) {
    val cacheDirUri: Uri = Uri.fromFile(context.externalCacheDir)
}
