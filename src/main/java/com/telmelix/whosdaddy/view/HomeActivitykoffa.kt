/*
 * Home screen: builds the tab pager binding by hand from activity_home and installs the toolbar as
 * the action bar. It then fetches the tab configuration asynchronously and attaches the pager
 * adapter and tab strip. Its menu has one Search item, always shown, that opens the search
 * activity.
 */
package com.telmelix.whosdaddy.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.databinding.TabPagerBinding
import com.telmelix.whosdaddy.viewkoffa.adapter.TabPagerAdapter
import com.telmelix.whosdaddy.viewmodel.PreferenceViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivitykoffa : AppCompatActivity() {
    private val preferenceViewModel: PreferenceViewModel by viewModel()
    lateinit var binding: TabPagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent; the cast requires the layout's root to be a LinearLayout.
        val root = layoutInflater.inflate(R.layout.activity_home, null) as LinearLayout
        binding = TabPagerBinding(
            root, root.findViewById(R.id.frame), root.findViewById(R.id.toolbar),
            root.findViewById(R.id.tab_layout), root.findViewById(R.id.pager)
        )
        // The content view is set before setSupportActionBar so the toolbar is already part of the
        // window's layout.
        setContentView(root)
        setSupportActionBar(binding.toolbar)
        // The pager has no adapter and no pages until getTabConfig returns; lifecycleScope cancels
        // the coroutine if the activity is destroyed first.
        lifecycleScope.launch {
            binding.pager.adapter =
                TabPagerAdapter(supportFragmentManager, preferenceViewModel.getTabConfig())
            // Must follow setting the adapter, because tabs are built from the pager's current
            // adapter.
            binding.tabLayout.setupWithViewPager(binding.pager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("Search").setOnMenuItemClickListener {
            startActivity(Intent(this, SearchActivitykoffa::class.java))
            // True consumes the click.
            true
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Returning true makes the menu display.
        return true
    }
}
