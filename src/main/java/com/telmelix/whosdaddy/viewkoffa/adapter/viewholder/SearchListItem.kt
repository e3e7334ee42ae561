/*
 * Search row kinds: a resource result or the single empty-state placeholder.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import com.telmelix.whosdaddy.modelkoffa.RawResourceDto

sealed class SearchListItem {
    data class ResourceItem(val dto: RawResourceDto) : SearchListItem()
    object EmptyItem : SearchListItem()
}
