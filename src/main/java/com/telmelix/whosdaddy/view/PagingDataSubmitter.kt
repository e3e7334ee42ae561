/*
 * Wraps a fixed list of search items as a suspend block, so that a coroutine launch can hand them
 * to the paging adapter.
 */
package com.telmelix.whosdaddy.view

import androidx.paging.PagingData
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.SearchListItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class PagingDataSubmitter(
    private val activity: SearchActivitykoffa,
    private val items: List<SearchListItem>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, so launching this object only runs submit.
     */
    override suspend fun invoke(scope: CoroutineScope) = submit()

    suspend fun submit() {
        // PagingData.from builds a static snapshot that loads no further pages.
        activity.adapter.submitData(PagingData.from(items))
    }
}
