/*
 * Binds a resource card. It sets the data-binding item and flushes it at once, fills the category
 * chip, loads the first image on a background thread and wires the click. loadImage tags the view
 * with its URL, so a recycled view only accepts the bitmap for the URL it currently needs.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.databinding.CategoryItemBaseBinding
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import java.net.URL
import kotlin.concurrent.thread

class ItemViewHolder(
    private val binding: CategoryItemBaseBinding,
    private val baseUrl: BaseUrlWrapper,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindUI(dto: RawResourceDto, onClick: (RawResourceDto) -> Unit, showCategory: Boolean) {
        binding.setItem(dto)
        // Flushing now keeps a recycled card from briefly showing the previous item's bound data.
        binding.executePendingBindings()
        binding.categoryChip.text = dto.category
        binding.categoryChip.visibility = if (showCategory) View.VISIBLE else View.GONE
        // A DTO with no images passes null, which clears the image and starts no download.
        loadImage(binding.itemImage, dto.images.firstOrNull()?.let(baseUrl::url))
        binding.card.setOnClickListener { onClick(dto) }
    }
}

fun loadImage(view: ImageView, url: String?) {
    view.tag = url
    // Cleared first so a recycled view does not show the old image while the new one loads.
    view.setImageDrawable(null)
    if (url == null) return
    thread {
        // Any failure, such as a network error or an undecodable stream, gives null, and posting
        // null clears the image.
        val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
        // The tag check drops a result that arrives after the view was rebound to another URL.
        view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
    }
}
