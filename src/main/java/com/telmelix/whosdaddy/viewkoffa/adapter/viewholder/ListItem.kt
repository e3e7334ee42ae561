/*
 * Row kinds for a tab list: a resource with a flag for showing its category chip, an ad slot, or
 * an empty-state row.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import com.telmelix.whosdaddy.modelkoffa.RawResourceDto

sealed class ListItem {
    data class Item(val dto: RawResourceDto, val showCategory: Boolean) : ListItem()
    object Ad : ListItem()
    object Empty : ListItem()
}
