/*
 * Ties the activity's swipe-refresh spinner to the paging adapter's load states.
 */
package com.telmelix.whosdaddy.view

import androidx.paging.LoadState
import kotlinx.coroutines.flow.collectLatest

class LoadStateObserver(
    private val activity: SearchActivitykoffa
) {
    suspend fun observe() {
        // Only the refresh state counts, so append or prepend loading leaves the spinner
        // unchanged.
        activity.adapter.loadStateFlow.collectLatest { state ->
            activity.binding.swipeRefresh.isRefreshing =
                state.refresh is LoadState.Loading
        }
    }
}
