/*
 * Builds the pages of a fragment tab pager from a TabConfig. It keeps a fragment list and a title
 * list filled in step, so one index gives both a page and its title. All four tab fragments are
 * created up front, but only the enabled ones are added, in the order Maps, Addons, Texture,
 * Skins. A null config gives a pager with no pages.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.telmelix.whosdaddy.modelkoffa.TabConfig
import com.telmelix.whosdaddy.viewkoffa.tabs.AddOnsTabFragment
import com.telmelix.whosdaddy.viewkoffa.tabs.BaseTabFragment
import com.telmelix.whosdaddy.viewkoffa.tabs.MapsTabFragment
import com.telmelix.whosdaddy.viewkoffa.tabs.SkinsTabFragment
import com.telmelix.whosdaddy.viewkoffa.tabs.TexturesTabFragment

class TabPagerAdapter(fragmentManager: FragmentManager, tabConfig: TabConfig?) :
    FragmentStatePagerAdapter(fragmentManager) {
    private val tabs = listOf(
        MapsTabFragment(),
        SkinsTabFragment(),
        AddOnsTabFragment(),
        TexturesTabFragment(),
    )

    private val tabTitles = listOf("Maps", "Skins", "Addons", "Texture")

    private val fragmentList = ArrayList<BaseTabFragment>()
    private val fragmentTitleList = ArrayList<String>()

    init {
        // Index pairs 0, 2, 3 and 1 read from tabs and tabTitles together. With only maps and
        // skins enabled, for example, position 0 is Maps and position 1 is Skins.
        tabConfig?.let { config ->
            if (config.isActiveMaps) {
                fragmentList.add(tabs[0])
                fragmentTitleList.add(tabTitles[0])
            }
            if (config.isActiveAddOns) {
                fragmentList.add(tabs[2])
                fragmentTitleList.add(tabTitles[2])
            }
            if (config.isActiveTextures) {
                fragmentList.add(tabs[3])
                fragmentTitleList.add(tabTitles[3])
            }
            if (config.isActiveSkins) {
                fragmentList.add(tabs[1])
                fragmentTitleList.add(tabTitles[1])
            }
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * The position must be below getCount, since it indexes fragmentList directly.
     */
    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitleList[position]
    }
}
