/*
 * Reacts to a tapped search result by logging it and caching it through the view model. It then
 * either asks the user to watch an ad for a locked item or shows an interstitial ad.
 */
package com.telmelix.whosdaddy.view

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewmodel.LogItemClickCoroutine
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel.UiEvent
import kotlinx.coroutines.launch

class ResourceClickHandler(
    private val activity: SearchActivitykoffa
) : (RawResourceDto) -> Unit {

    override fun invoke(dto: RawResourceDto) {
        val vm = activity.viewModel
        // The logging runs as its own coroutine in the view model's scope, so this handler does
        // not wait for it.
        vm.viewModelScope.launch(block = LogItemClickCoroutine(vm))
        // Caching happens before the branch, for locked and unlocked items alike.
        vm.postEvent(UiEvent.CacheResource(dto.toResource()))

        // Locked rewarded items ask the user to watch an ad before opening
        if (dto.rewarded && !dto.unlocked) {
            AlertDialog.Builder(activity).apply {
                setCancelable(true)
                setTitle(
                    String.format(
                        activity.getString(R.string.item_is_locked),
                        dto.name
                    )
                )
                setMessage(activity.getString(R.string.please_watch))
                // Only a positive button is set, so cancelling the dialog leaves the item locked
                // and does nothing more here.
                setPositiveButton(
                    activity.getString(R.string.watch),
                    ResourceDialogClickListener(activity, dto)
                )
            }.show()
        } else {
            // The local delegate reads the activity's lazy only on this path, so locked items
            // never reach the manager here.
            val adsManager: AdsManager by activity.adsManagerLazy
            adsManager.showInterstitial(
                activity,
                activity.supportFragmentManager,
                AdCompletionHandler(activity)
            )
        }
    }
}
