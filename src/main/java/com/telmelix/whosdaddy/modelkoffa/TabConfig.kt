/*
 * Holds one on/off flag for each resource tab, mapped through Gson; @SerializedName fixes each
 * JSON key to the property name even if shrinking renames fields.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TabConfig(
    @SerializedName("isActiveMaps")
    val isActiveMaps: Boolean,
    @SerializedName("isActiveSkins")
    val isActiveSkins: Boolean,
    @SerializedName("isActiveAddOns")
    val isActiveAddOns: Boolean,
    @SerializedName("isActiveTextures")
    val isActiveTextures: Boolean
)
