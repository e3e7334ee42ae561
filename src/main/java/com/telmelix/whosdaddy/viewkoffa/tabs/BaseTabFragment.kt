/*
 * A tab screen that lists resources in a paged RecyclerView and shares a ResourceViewModel with
 * its host activity. Clicking an item caches it in the view model. A rewarded item that is still
 * locked then gets a dialog; any other item goes through the ads manager's rewarded-ad call, which
 * posts OpenResource when its callback gets false. When the view model later emits
 * OpenCachedResource, the fragment opens the detail activity. Swipe-refresh and the append bar
 * follow the adapter's load states, and subclasses only supply resourceType.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.databinding.FragmentItemTabBinding
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.ResourceType
import com.telmelix.whosdaddy.view.DetailActivitykoffa
import com.telmelix.whosdaddy.viewkoffa.adapter.ItemListAdapter
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel.UiEvent.CacheResource
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel.UiEvent.OpenResource
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel.UiState.OpenCachedResource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseTabFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentItemTabBinding

    abstract val resourceType: ResourceType

    // Shared with the hosting activity
    val viewModel: ResourceViewModel
            by lazy(LazyThreadSafetyMode.NONE) {
                // Uses requireActivity, so first access must happen after the fragment is
                // attached; NONE lazy assumes main-thread access only.
                getViewModel(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
            }

    /**
     * Resolved from Koin on first use.
     */
    private val adsManager: AdsManager

            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                get()
            }

    val itemAdapter: ItemListAdapter by lazy()  {
        // CacheResource is posted before the branch below, so it is sent on every click, whether
        // the item is locked or not.
        val onItemClick: (RawResourceDto) -> Unit = { dto ->
            viewModel.viewModelScope.launch { logItemClick(viewModel) }
            viewModel.postEvent(CacheResource(dto.toResource()))
            if (dto.rewarded && !dto.unlocked) {
                // The dialog is shown for items that are rewarded but not yet unlocked. Only the
                // Watch button has a listener; cancelling simply dismisses it.
                AlertDialog.Builder(requireContext()).apply {
                    setCancelable(true)
                    setTitle(String.format(getString(R.string.item_is_locked), dto.name))
                    setMessage(getString(R.string.please_watch))
                    setPositiveButton(getString(R.string.watch), RewardDialogListener(this@BaseTabFragment))
                }.create().show()
            } else {
                // A false result posts OpenResource; a true result does nothing here.
                val onReward: (Boolean) -> Unit = { reward ->
                    if (!reward) {
                        viewModel.postEvent(OpenResource)
                    }
                }
                adsManager.showRewardedAd(requireActivity(), childFragmentManager, onReward)
            }
        }
        // Built lazily on first access, which needs an attached activity because of
        // requireActivity.
        ItemListAdapter(
            requireActivity(),
            adsManager,
            viewModel.baseUrlWrapper,
            onItemClick
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launchWhenCreated {
            // The result of loadResources is handed straight to adsManager.load once the fragment
            // reaches CREATED.
            adsManager.load(viewModel.loadResources())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the binding so that later view callbacks and collectors can reach rvItem, swrItem
        // and pbAppend.
        return FragmentItemTabBinding.inflate(layoutInflater)
            .also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        // Runs again on every start, so the tab state is reloaded each time the fragment becomes
        // visible.
        lifecycleScope.launchWhenCreated { loadTabState(this@BaseTabFragment) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The RecyclerView is set up first, so the refresh listener and the load-state collector
        // act on an attached adapter.
        itemAdapter.setupRecyclerView(binding.rvItem)
        binding.swrItem.setOnRefreshListener { itemAdapter.refresh() }


        lifecycleScope.launchWhenCreated { loadTabState(this@BaseTabFragment) }

        lifecycleScope.launchWhenCreated {
            // collectLatest drops stale states. For example, refresh NotLoading with append
            // Loading turns the spinner off and shows pbAppend.
            itemAdapter.loadStateFlow
                .collectLatest { loadStates ->
                    binding.swrItem.isRefreshing = loadStates.refresh is LoadState.Loading
                    binding.pbAppend.visibility = if (loadStates.append is LoadState.Loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
        }

        // Only OpenCachedResource starts DetailActivitykoffa with the cached resource; any other
        // state is ignored.
        viewModel.uiState.observe(this) {
            it?.getContentIfNotHandled()?.let { uiState ->
                when(uiState) {
                    is OpenCachedResource -> {
                        startActivity(
                            DetailActivitykoffa.createIntent(
                                requireContext(), uiState.resource
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
