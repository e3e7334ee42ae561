/*
 * Per-resource id, category and flags; all fields have defaults, so a no-argument constructor also
 * exists.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep

@Keep
data class ResourceProperties(
    val resourceId: Int = 0,
    val category: String = "",
    val rewarded: Boolean = false,
    val downloaded: Boolean = false,
    val unlocked: Boolean = false
)
