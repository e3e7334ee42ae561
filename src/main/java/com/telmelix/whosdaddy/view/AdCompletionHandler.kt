package com.telmelix.whosdaddy.view

import com.telmelix.whosdaddy.viewmodel.ResourceViewModel

// After the interstitial: open the clicked (cached) resource
class AdCompletionHandler(
    private val activity: SearchActivitykoffa
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.postEvent(ResourceViewModel.UiEvent.OpenResource)
    }
}
