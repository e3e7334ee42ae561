// Stand-in for Paging 3's PagingState (androidx.paging): the pages loaded so far, handed to the RemoteMediator.
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val config: PagingConfig
)
