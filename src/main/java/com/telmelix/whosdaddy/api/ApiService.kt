/*
 * Retrofit endpoints, relative to the client's base URL, for the app record, search, ad config, ad
 * rule, tab config and paged resources. Each returns ApiResponse, which ResponseAdapterFactory
 * supplies so that HTTP and network failures arrive as ErrorResponse values rather than
 * exceptions. Each payload sits in BaseResponse's data field.
 */
package com.telmelix.whosdaddy.api

import com.telmelix.whosdaddy.api.response.ApiResponse
import com.telmelix.whosdaddy.api.response.BaseResponse
import com.telmelix.whosdaddy.api.response.PagingResponseWrapper
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.AdRule
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.TabConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("apk")
    suspend fun getApk(): ApiResponse<BaseResponse<Apk>>

    /**
     * The term and page are sent as query parameters, and the result is a plain list with no page
     * metadata.
     */
    @GET("search")
    suspend fun search(@Query("term") term: String, @Query("page") page: Int): ApiResponse<BaseResponse<List<Resource>>>

    @GET("ads")
    suspend fun getAdConfig(): ApiResponse<BaseResponse<List<AdModel>>>

    @GET("ad-rule")
    suspend fun getAdRule(): ApiResponse<BaseResponse<AdRule>>

    @GET("tab-config")
    suspend fun getTabConfig(): ApiResponse<BaseResponse<TabConfig>>

    /**
     * Unlike search, this wraps the list in PagingResponseWrapper, which also carries the server's
     * currentPage.
     */
    @GET("resources")
    suspend fun fetchResources(
        @Query("type") type: String,
        @Query("page") page: Int
    ): ApiResponse<BaseResponse<PagingResponseWrapper>>
}
