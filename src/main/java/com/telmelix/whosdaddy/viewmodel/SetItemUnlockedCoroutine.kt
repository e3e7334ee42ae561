/*
 * Captures a view model and one RawResourceDto, and when invoked with a CoroutineScope calls
 * setItemUnlocked on that model with that resource.
 */
package com.telmelix.whosdaddy.viewmodel

import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import kotlinx.coroutines.CoroutineScope

class SetItemUnlockedCoroutine(
    private val viewModel: ResourceViewModel,
    private val resource: RawResourceDto
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setItemUnlocked(resource)
    }
}
