/*
 * Callback that posts the OpenResource event to the search activity's view model when invoked.
 */
package com.telmelix.whosdaddy.view

import com.telmelix.whosdaddy.viewmodel.ResourceViewModel

class AdCompletionHandler(
    private val activity: SearchActivitykoffa
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.postEvent(ResourceViewModel.UiEvent.OpenResource)
    }
}
