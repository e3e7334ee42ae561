package com.telmelix.whosdaddy.view

import androidx.lifecycle.viewModelScope
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewmodel.SetItemUnlockedCoroutine
import kotlinx.coroutines.launch

class UnlockResultHandler(
    private val activity: SearchActivitykoffa,
    private val resource: RawResourceDto
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        unlockItem: Boolean,
        failedShowRewarded: Boolean
    ) {
        when {
            unlockItem -> {
                androidx.appcompat.a.w(
                    activity,
                    String.format(
                        activity.getString(R.string.item_is_unlocked),
                        resource.name
                    )
                )
                val vm = activity.viewModel
                vm.viewModelScope.launch(block = SetItemUnlockedCoroutine(vm, resource))
                activity.adapter.refresh()
                activity.startActivity(
                    DetailActivitykoffa.intentFor(activity, androidx.appcompat.a.y(resource))
                )
            }

            failedShowRewarded -> androidx.appcompat.a.w(
                activity,
                activity.getString(R.string.something_happened)
            )
        }
    }
}
