package com.telmelix.whosdaddy.viewkoffa.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telmelix.whosdaddy.api.BaseUrlWrapper

class UrlPagerAdapter(
    private val baseUrlWrapper: BaseUrlWrapper,
    fragmentManager: FragmentManager,
) : FragmentPagerAdapter(fragmentManager) {
    private val pages = ArrayList<Fragment>()
    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment = pages[position]
}
