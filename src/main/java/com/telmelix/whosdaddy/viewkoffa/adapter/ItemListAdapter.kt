/*
 * Displays a paged list of ListItem entries in a RecyclerView, using one of three row kinds:
 * content items, ads and an empty-list placeholder. getItemViewType turns each entry into an
 * integer code, onCreateViewHolder turns that code into a holder, and onBindViewHolder binds that
 * holder with the entry at the same position, so the codes must match across all three methods.
 * setupRecyclerView attaches the adapter with a vertical linear layout and spacing. DIFF_CALLBACK
 * lets the paging library work out which rows changed when new pages arrive.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.databinding.CategoryItemBaseBinding
import com.telmelix.whosdaddy.databinding.LayoutEmptyListBinding
import com.telmelix.whosdaddy.databinding.NativeAdLayoutBinding
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.AdViewHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.EmptyViewHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ItemViewHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ListItem
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.SpacingItemDecoration

class ItemListAdapter constructor(
    private val activity: FragmentActivity,
    private val adsManager: AdsManager,
    private val baseUrl: BaseUrlWrapper,
    private val onItemClickCallback: (RawResourceDto) -> Unit,
) : PagingDataAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Sets this adapter, a default vertical LinearLayoutManager and the spacing decoration on the
     * view; each call adds one more decoration.
     */
    fun setupRecyclerView(v: RecyclerView) {
        v.adapter = this
        v.layoutManager = LinearLayoutManager(v.context)
        v.addItemDecoration(SpacingItemDecoration())
    }

    /**
     * Codes are 1 for a content item, 2 for an ad and 3 for the empty placeholder; a null entry (a
     * paging placeholder not yet loaded) also gets code 2, so it is given an ad holder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        null -> 2
        is ListItem.Item -> 1
        ListItem.Empty -> 3
        ListItem.Ad -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null placeholder positions return here, so their holder is created but not bound.
        val item = getItem(position) ?: return
        // Each cast relies on getItemViewType having picked the matching holder for the same
        // entry.
        when (item) {
            is ListItem.Item -> (holder as ItemViewHolder).bindUI(item.dto, onItemClickCallback, item.showCategory)
            is ListItem.Ad -> (holder as AdViewHolder).bind()
            ListItem.Empty -> (holder as EmptyViewHolder).bindUI()
        }
    }

    /**
     * Each code from getItemViewType creates its own inflated binding; a code outside 1 to 3
     * throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> ItemViewHolder(
                CategoryItemBaseBinding.inflate(inflater, parent, false),
                baseUrl,
            )

            2 -> AdViewHolder(
                activity,
                adsManager,
                parent.context,
                NativeAdLayoutBinding
                    .inflate(inflater, parent, false),
            )

            3 -> EmptyViewHolder(
                parent.context,
                LayoutEmptyListBinding
                    .inflate(inflater, parent, false),
            )

            else -> error("Unknown View!")
        }
    }

    companion object {
        @Suppress("RedundantIf")
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            // Two Item entries count as the same row only when both id and unlocked match, so
            // unlocking an item makes DiffUtil treat the row as removed and inserted again. Any
            // two Ad entries match, while Empty matches nothing, not even another Empty.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = when (oldItem) {
                is ListItem.Item -> when (newItem) {
                    is ListItem.Item -> {
                        if (
                            oldItem.dto.id == newItem.dto.id
                            && oldItem.dto.unlocked == newItem.dto.unlocked
                        ) {
                            true
                        } else {
                            false
                        }
                    }
                    is ListItem.Ad -> false
                    else -> false
                }

                is ListItem.Ad -> when (newItem) {
                    is ListItem.Item -> false
                    is ListItem.Ad -> true
                    else -> false
                }

                else -> false
            }

            // Uses the same test as areItemsTheSame, so an Item pair with equal id and unlocked is
            // reported unchanged, and changes to its other dto fields cause no rebind.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = when (oldItem) {
                is ListItem.Item -> when (newItem) {
                    is ListItem.Item -> {
                        if (
                            oldItem.dto.id == newItem.dto.id
                            && oldItem.dto.unlocked == newItem.dto.unlocked
                        ) {
                            true
                        } else {
                            false
                        }
                    }
                    is ListItem.Ad -> false
                    else -> false
                }

                is ListItem.Ad -> when (newItem) {
                    is ListItem.Item -> false
                    is ListItem.Ad -> true
                    else -> false
                }

                else -> false
            }
        }
    }
}
