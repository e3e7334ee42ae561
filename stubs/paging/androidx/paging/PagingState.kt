// Stand-in for Paging 3's PagingState (androidx.paging): the pages loaded so far, handed to the RemoteMediator.
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    config: PagingConfig
)
