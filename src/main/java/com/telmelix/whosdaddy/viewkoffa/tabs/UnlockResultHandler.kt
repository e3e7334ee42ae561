/*
 * Handles an unlock result given as two flags. If unlocked is true, it shows a toast, marks the
 * cached item unlocked in the view model and refreshes the list; otherwise, if failed is true, it
 * shows an error toast.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import androidx.lifecycle.viewModelScope
import com.telmelix.whosdaddy.R
import kotlinx.coroutines.launch

class UnlockResultHandler(
    private val fragment: BaseTabFragment
): (Boolean, Boolean) -> Unit {
    override fun invoke(unlocked: Boolean, failed: Boolean) {
        // unlocked takes precedence over failed, and nothing happens when both flags are false.
        if (unlocked) {
            showToast(fragment, fragment.getString(R.string.unlocked))
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.setCachedItemUnlocked()
            }
            fragment.itemAdapter.refresh()
        } else if (failed) {
            showToast(fragment, fragment.getString(R.string.something_happened))
        }
    }
}
