/*
 * Serializable resource record; toResourceProperties extracts its id, category and rewarded flag
 * as a separate properties row.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Resource(
    val images: List<String>,
    val updatedAt: String,
    val userId: Int,
    val rewarded: Boolean,
    val name: String,
    val files: List<String>,
    val createdAt: String,
    val id: Int,
    val category: String,
    val version: String,
    val desc: String,
    val deletedAt: String?,
    val apkId: Int
) : Serializable {
    fun toResourceProperties() = ResourceProperties(id, category, rewarded)
}
