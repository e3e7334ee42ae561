/*
 * One page of resources, together with the page number the server reports.
 */
package com.telmelix.whosdaddy.api.response

import com.telmelix.whosdaddy.modelkoffa.Resource

data class PagingResponseWrapper(val currentPage: Int, val data: List<Resource>)
