/*
 * Loads pages of one resource type from the network into the local DAO as a Paging RemoteMediator.
 * The last loaded page number is kept in shared preferences under the resource type key, so each
 * append continues from it. A successful response is saved in three steps: first the page number,
 * then the resources, then the properties derived from them.
 */
package com.telmelix.whosdaddy.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.telmelix.whosdaddy.api.ApiService
import com.telmelix.whosdaddy.api.response.BaseResponse
import com.telmelix.whosdaddy.api.response.EmptyResponse
import com.telmelix.whosdaddy.api.response.ErrorResponse
import com.telmelix.whosdaddy.api.response.PagingResponseWrapper
import com.telmelix.whosdaddy.api.response.SuccessResponse
import com.telmelix.whosdaddy.databasekoffa.ResourceDao
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto

@OptIn(ExperimentalPagingApi::class)
class ResourcePagingSource(
    val localSource: ResourceDao,
    val networkSource: ApiService,
    val resourcePagePref: PagePreferences,
    val resourceType: String
) :
    RemoteMediator<Int, RawResourceDto>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, RawResourceDto>
    ): MediatorResult {
        return try {
            // Refresh always restarts at page 1. Append asks for the stored page plus one: a
            // stored 3 requests page 4, and with nothing stored it requests page 2.
            val nextKey = when (loadType) {
                LoadType.REFRESH -> {
                    1
                }
                LoadType.PREPEND -> {
                    // This returns from load itself, so no request is made and paging never moves
                    // backward.
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    resourcePagePref.preferences.getInt(resourceType, 1) + 1
                }
            }

            when (val response = networkSource.fetchResources(resourceType, nextKey)) {
                is SuccessResponse -> {
                    // A body of any other shape throws a ClassCastException, which the outer catch
                    // turns into an error result.
                    val data =
                        (response.body as BaseResponse<*>).data as PagingResponseWrapper
                    // commit writes synchronously, so the next append reads this page number.
                    resourcePagePref.editor.putInt(resourceType, data.currentPage).commit()
                    localSource.insertResources(data.data)
                    val propertyList = data.data.map { resource ->
                        resource.toResourceProperties()
                    }
                    localSource.insertProperties(propertyList)
                    // An empty page marks the end, which stops further appends.
                    MediatorResult.Success(endOfPaginationReached = data.data.isEmpty())
                }
                is ErrorResponse -> {
                    MediatorResult.Error(Throwable(response.errorMessage))
                }
                is EmptyResponse -> {
                    MediatorResult.Error(Throwable("empty response"))
                }
            }
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }

    }
}
