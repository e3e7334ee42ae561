// Stand-in for Paging 3's LoadState and CombinedLoadStates (androidx.paging): the state of the list's first load
// (refresh) and of its loads at the end (append).
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error : LoadState(false)
}

class CombinedLoadStates(val refresh: LoadState, val append: LoadState)
