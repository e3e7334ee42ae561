/*
 * Paged adapter for search results that shows resource cards and an empty-state row. View type 1
 * marks a resource item and 3 marks anything else. onCreateViewHolder turns these into an
 * ItemViewHolder or an EmptyViewHolder, and onBindViewHolder repeats the same type test, so each
 * cast matches its holder. Resource rows always show the category chip. The diff callback matches
 * resources by id and compares contents with data-class equality.
 */
package com.telmelix.whosdaddy.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.databinding.CategoryItemBaseBinding
import com.telmelix.whosdaddy.databinding.LayoutEmptyListBinding
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.EmptyViewHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ItemViewHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.SearchListItem

class SearchListAdapter(
    private val baseUrl: BaseUrlWrapper,
    private val onItemClick: (RawResourceDto) -> Unit,
) : PagingDataAdapter<SearchListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * getItem returns null for a placeholder not yet loaded; null is not a ResourceItem, so it
     * gets type 3 and renders as the empty row.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is SearchListItem.ResourceItem) 1 else 3

    /**
     * Any view type other than 1 or 3 fails with IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ItemViewHolder(
                CategoryItemBaseBinding.inflate(inflater, parent, false),
                baseUrl,
            )

            3 -> EmptyViewHolder(
                parent.context,
                LayoutEmptyListBinding
                    .inflate(inflater, parent, false),
            )

            else -> error("Unknown View!")
        }
    }

    /**
     * A null placeholder also takes the else branch, which matches the type-3 holder created for
     * it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SearchListItem.ResourceItem -> (holder as ItemViewHolder).bindUI(item.dto, onItemClick, true)
            else -> (holder as EmptyViewHolder).bindUI()
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchListItem>() {
            // Resources match when their ids match, even if other fields differ; a resource never
            // matches the empty row.
            override fun areItemsTheSame(oldItem: SearchListItem, newItem: SearchListItem) = when (oldItem) {
                is SearchListItem.ResourceItem -> when (newItem) {
                    is SearchListItem.ResourceItem -> oldItem.dto.id == newItem.dto.id
                    else -> false
                }

                // EmptyItem is a singleton object, so two empty rows always match.
                SearchListItem.EmptyItem -> newItem == SearchListItem.EmptyItem
            }

            // Equality covers the whole DTO, so a changed flag such as downloaded rebinds the same
            // row.
            override fun areContentsTheSame(oldItem: SearchListItem, newItem: SearchListItem) = oldItem == newItem
        }
    }
}
