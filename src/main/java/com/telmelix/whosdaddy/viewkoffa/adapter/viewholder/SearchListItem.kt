package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import com.telmelix.whosdaddy.modelkoffa.RawResourceDto

// The rows of the search list: a found resource, or the empty row when nothing matched
sealed class SearchListItem {
    data class ResourceItem(val dto: RawResourceDto) : SearchListItem()
    object EmptyItem : SearchListItem()
}
