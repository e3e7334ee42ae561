/*
 * Supplies a new paging source on each call, listing raw resources of one type filtered by a
 * stored integer preference.
 */
package com.telmelix.whosdaddy.viewmodel

import androidx.paging.PagingSource
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.ResourceType

class LoadRawResources(
        private val viewModel: ResourceViewModel,
        private val resourceType: ResourceType
): () -> PagingSource<Int, RawResourceDto> {

    override fun invoke(): PagingSource<Int, RawResourceDto> {
        return with(viewModel.dataRepository) {
            // The category is the enum constant's name, and a missing APK_ID preference reads as
            // 0.
            resourceDao.getPagedResourcesByCategory(
                    resourceType.name,
                    appPreference.preferences.getInt("APK_ID", 0)
            )
        }
    }

}
