/*
 * Acts on the outcome of a rewarded-ad attempt for one resource. An unlock is announced, handed to
 * the view model, reflected by a list refresh and opened in the detail screen. A failed ad shows
 * an error toast.
 */
package com.telmelix.whosdaddy.view

import androidx.lifecycle.viewModelScope
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewmodel.SetItemUnlockedCoroutine
import com.telmelix.whosdaddy.viewkoffa.tabs.showToast
import kotlinx.coroutines.launch

class UnlockResultHandler(
    private val activity: SearchActivitykoffa,
    private val resource: RawResourceDto
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        unlockItem: Boolean,
        failedShowRewarded: Boolean
    ) {
        // If both flags are true, unlockItem wins. If both are false, nothing happens.
        when {
            unlockItem -> {
                showToast(
                    activity,
                    String.format(
                        activity.getString(R.string.item_is_unlocked),
                        resource.name
                    )
                )
                val vm = activity.viewModel
                vm.viewModelScope.launch(block = SetItemUnlockedCoroutine(vm, resource))
                // The unlock coroutine is launched but not awaited, so the refresh and the
                // navigation follow it immediately.
                activity.adapter.refresh()
                activity.startActivity(
                    DetailActivitykoffa.createIntent(activity, resource.toResource())
                )
            }

            // This case is reached only when unlockItem is false.
            failedShowRewarded -> showToast(
                activity,
                activity.getString(R.string.something_happened)
            )
        }
    }
}
