package com.telmelix.whosdaddy.viewmodel

import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.ResourceType

class LoadRawResources(
        private val viewModel: ResourceViewModel,
        private val resourceType: ResourceType
): () -> List<RawResourceDto>? {

    override fun invoke(): List<RawResourceDto>? {
        return with(viewModel.dataRepository) {
            resourceDao.getRawResources(
                    resourceType.name,
                    appPreference.preferences.getInt("APK_ID", 0)
            )
        }
    }

}
