/*
 * Shows image paths as swipeable pages, each page a fragment holding one ImageView. Callers fill
 * pages, and getItem builds a fragment whose "url" argument is that path resolved through
 * BaseUrlWrapper.url.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.loadImage

class UrlPagerAdapter(
    private val baseUrlWrapper: BaseUrlWrapper,
    fragmentManager: FragmentManager,
) : FragmentPagerAdapter(fragmentManager) {
    @JvmField
    val pages = ArrayList<String>()
    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment =
        ImagePageFragment().apply {
            arguments = Bundle().apply { putString("url", baseUrlWrapper.url(pages[position])) }
        }
}

class ImagePageFragment : Fragment() {
    /**
     * Reads the "url" argument set by getItem; requireArguments throws if the fragment was created
     * without arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).also { loadImage(it, requireArguments().getString("url")) }
}
