/*
 * A search screen: it shows ResourceViewModel results in a list and turns the search button, the
 * keyboard action and swipe-to-refresh into search events. It opens DetailActivitykoffa when the
 * view model emits an OpenCachedResource state. Its observers are bound to this activity's
 * lifecycle.
 */
package com.telmelix.whosdaddy.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.databinding.SearchBaseBinding
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivitykoffa : AppCompatActivity() {
    lateinit var binding: SearchBaseBinding
    val viewModel: ResourceViewModel by viewModel()

    @JvmField
    val adsManagerLazy: Lazy<AdsManager> = inject()
    /**
     * Built on first use in onCreate; the view model delegate supplies baseUrlWrapper at that
     * point.
     */
    val adapter by lazy { SearchListAdapter(viewModel.baseUrlWrapper, ResourceClickHandler(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_search, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = adapter
        binding.searchButton.setOnClickListener(SearchClickListener(this))
        binding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.swipeRefresh.setOnRefreshListener { performSearch() }
        viewModel.rawResources.observe(this, SearchResultsObserver(this))
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { LoadStateObserver(this@SearchActivitykoffa).observe() }
        viewModel.uiState.observe(this) { event ->
            val state = event?.getContentIfNotHandled()
            if (state is ResourceViewModel.UiState.OpenCachedResource) {
                startActivity(DetailActivitykoffa.createIntent(this, state.resource))
            }
        }
    }

    fun performSearch() {
        // Sends the input's current text, which may be empty, as a SubmitSearchQuery event.
        viewModel.postEvent(ResourceViewModel.UiEvent.SubmitSearchQuery(binding.searchInput.text.toString()))
    }
}
