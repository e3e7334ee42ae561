/*
 * Holder for the empty-list row; bindUI sets the localized empty_list string, so each rebind
 * restores that text.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.databinding.LayoutEmptyListBinding

class EmptyViewHolder(
    private val context: Context,
    private val binding: LayoutEmptyListBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindUI() {
        binding.emptyText.text = context.getString(R.string.empty_list)
    }
}
