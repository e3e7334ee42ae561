package com.telmelix.whosdaddy.view

import androidx.paging.PagingData
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ResourceItem

class PagingDataSubmitter(
    private val activity: SearchActivitykoffa,
    private val items: List<ResourceItem>
) {
    suspend fun submit() {
        activity.adapter.submitData(PagingData.from(items))
    }
}
