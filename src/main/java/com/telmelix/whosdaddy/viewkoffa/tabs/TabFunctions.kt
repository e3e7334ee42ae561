/*
 * Tab helpers: short toasts from a context or an attached fragment, item-click logging, and
 * loadTabState. loadTabState streams the fragment's resource pages into its adapter and does not
 * return while the flow is active. collectLatest cancels a pending submitData when a newer page
 * emission arrives.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import kotlinx.coroutines.flow.collectLatest

fun showToast(context: Context, message: String) =
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/**
 * requireContext throws if the fragment is not attached.
 */
fun showToast(fragment: Fragment, message: String) = showToast(fragment.requireContext(), message)

fun logItemClick(viewModel: ResourceViewModel) = viewModel.logItemClick()

suspend fun loadTabState(fragment: BaseTabFragment) =
    fragment.viewModel.loadResources(fragment.resourceType).collectLatest {
        fragment.itemAdapter.submitData(it)
    }
