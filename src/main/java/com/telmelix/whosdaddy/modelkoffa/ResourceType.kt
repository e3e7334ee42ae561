/*
 * Four resource kinds; @Keep guards the constants against shrinker renaming or removal.
 */
package com.telmelix.whosdaddy.modelkoffa

import androidx.annotation.Keep

@Keep
enum class ResourceType {
    Maps,
    AddOns,
    Skins,
    Textures
}
