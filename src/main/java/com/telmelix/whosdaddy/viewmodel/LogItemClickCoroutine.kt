/*
 * Lets viewModel.logItemClick() be passed around and invoked as a suspend function object taking a
 * CoroutineScope.
 */
package com.telmelix.whosdaddy.viewmodel

import kotlinx.coroutines.CoroutineScope

class LogItemClickCoroutine(
    private val viewModel: ResourceViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logItemClick()
    }
}
