// Stand-in for Paging 3's RemoteMediator and ExperimentalPagingApi (androidx.paging): fills the local source from
// the network; the Pager runs REFRESH at start and on refresh, APPEND when the local source has no more.
package androidx.paging

@RequiresOptIn
annotation class ExperimentalPagingApi

/**
 * There is no initialize() here. Paging's version defaults to LAUNCH_INITIAL_REFRESH.
 */
abstract class RemoteMediator<Key : Any, Value : Any> {
    abstract suspend fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult

    sealed class MediatorResult {
        class Error(val throwable: Throwable) : MediatorResult()
        class Success(val endOfPaginationReached: Boolean) : MediatorResult()
    }
}
