/*
 * Row shape read from the resource paging query, including downloaded and unlocked flags.
 * toResource drops both flags, sets deletedAt to null and sets apkId to 0.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep

@Keep
data class RawResourceDto(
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
    val downloaded: Boolean,
    val unlocked: Boolean
) {
    fun toResource() =
        Resource(images, updatedAt, userId, rewarded, name, files, createdAt, id, category, version, desc, null, 0)
}
