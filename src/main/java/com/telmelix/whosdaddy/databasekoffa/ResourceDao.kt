/*
 * Room data access contract for resources: a paging source of raw rows filtered by category and
 * app id, an observable properties row for each resource id, bulk inserts of resources and
 * properties, and updates that mark a resource unlocked or downloaded.
 */
package com.telmelix.whosdaddy.databasekoffa

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties

interface ResourceDao {
    fun getPagedResourcesByCategory(category: String, apkId: Int): PagingSource<Int, RawResourceDto>
    fun getPropertiesLiveData(resourceId: Int): LiveData<ResourceProperties>
    suspend fun insertResources(resources: List<Resource>)
    suspend fun insertProperties(properties: List<ResourceProperties>)
    suspend fun setUnlocked(resourceId: Int)
    suspend fun setDownloaded(resourceId: Int)
}
