// Stand-in for Paging 3's PagingConfig (androidx.paging): page size, how near the end the next page is loaded,
// and the size of the first load.
package androidx.paging

/**
 * Unlike Paging, this takes no argument checks.
 */
class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val initialLoadSize: Int = pageSize * 3
)
