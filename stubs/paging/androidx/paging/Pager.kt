// Stand-in for Paging 3's Pager (androidx.paging): each collection of flow runs the RemoteMediator's REFRESH, then
// emits one PagingData per PagingSource generation. A generation loads the first items from its source, the next
// page while the item the adapter last showed (by its index, kept across generations) is within prefetchDistance of
// the end, and runs the mediator's APPEND when the source has no more. When the source is invalidated (its tables
// changed), a new source loads what was loaded plus a page and goes on from the same item; when the adapter asks to
// refresh, a new source starts over and the mediator's REFRESH runs again.
package androidx.paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val remoteMediator: RemoteMediator<Key, Value>? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        val mediator = remoteMediator?.let { MediatorRunner(it, this) }
        // The REFRESH runs on every collection without consulting RemoteMediator.initialize, which
        // in Paging 3 can skip the initial refresh.
        mediator?.run(LoadType.REFRESH, PagingState(emptyList(), config))
        var loadSize = config.initialLoadSize
        var hintIndex = -1
        while (true) {
            val source = pagingSourceFactory()
            val end = CompletableDeferred<Boolean>()
            val scope = CoroutineScope(coroutineContext + Job(coroutineContext[Job]))
            val generation = Generation(scope, source, loadSize, hintIndex, mediator) { end.complete(true) }
            source.registerInvalidatedCallback { end.complete(false) }
            send(PagingData(generation.snapshots(), generation))
            generation.start()
            val refresh = end.await()
            scope.cancel()
            source.invalidate()
            // After an invalidation the new source loads from the null key with the loaded count
            // plus a page (initialLoadSize 40 and 30 loaded with pageSize 20 give 50), whereas
            // Paging 3 takes the key from PagingSource.getRefreshKey and loads initialLoadSize.
            loadSize = if (refresh) config.initialLoadSize else maxOf(config.initialLoadSize, generation.loadedCount() + config.pageSize)
            hintIndex = if (refresh) -1 else generation.hintIndex
            if (refresh) mediator?.run(LoadType.REFRESH, generation.state())
        }
    }

    private class MediatorRunner<Key : Any, Value : Any>(
        private val mediator: RemoteMediator<Key, Value>,
        private val scope: CoroutineScope
    ) {
        val states = MutableStateFlow(CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false)))
        private val mutex = Mutex()
        private var blockedAppend: PagingState<Key, Value>? = null

        // an APPEND asked for while the REFRESH runs waits for it (and runs if the REFRESH left more to load)
        fun run(loadType: LoadType, state: PagingState<Key, Value>) {
            synchronized(this) {
                val now = states.value
                if (loadType == LoadType.APPEND && now.refresh is LoadState.Loading) blockedAppend = state
                if (loadType == LoadType.APPEND &&
                    (now.refresh !is LoadState.NotLoading || now.append !is LoadState.NotLoading || now.append.endOfPaginationReached)
                ) return
                set(loadType, LoadState.Loading)
            }
            scope.launch {
                val result = mutex.withLock { mediator.load(loadType, state) }
                synchronized(this@MediatorRunner) {
                    when (result) {
                        is RemoteMediator.MediatorResult.Success -> {
                            val done = LoadState.NotLoading(result.endOfPaginationReached)
                            if (loadType == LoadType.REFRESH) states.value = CombinedLoadStates(done, done) else set(loadType, done)
                        }
                        is RemoteMediator.MediatorResult.Error -> set(loadType, LoadState.Error())
                    }
                }
                if (loadType == LoadType.REFRESH) synchronized(this@MediatorRunner) { blockedAppend.also { blockedAppend = null } }
                    ?.let { run(LoadType.APPEND, it) }
            }
        }

        private fun set(loadType: LoadType, loadState: LoadState) {
            val now = states.value
            states.value = if (loadType == LoadType.REFRESH) CombinedLoadStates(loadState, now.append) else CombinedLoadStates(now.refresh, loadState)
        }
    }

    private inner class Generation(
        private val scope: CoroutineScope,
        private val source: PagingSource<Key, Value>,
        private val initialLoadSize: Int,
        var hintIndex: Int,
        private val mediator: MediatorRunner<Key, Value>?,
        private val onRefresh: () -> Unit
    ) : PagingData.UiReceiver {
        private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
        private val items = MutableStateFlow<List<Value>?>(null)
        private val sourceStates = MutableStateFlow(CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false)))
        private var loading = true

        fun start() {
            // The first load gets a plain LoadParams rather than LoadParams.Refresh as in Paging
            // 3, so a source that tests for Refresh finds it false here.
            scope.launch { receive(source.load(PagingSource.LoadParams(null, initialLoadSize)), LoadType.REFRESH) }
        }

        fun loadedCount() = synchronized(this) { pages.sumOf { it.data.size } }

        fun state() = synchronized(this) { PagingState(pages.toList(), config) }

        fun snapshots(): Flow<PagingData.Snapshot<Value>> {
            val remote: Flow<CombinedLoadStates?> = mediator?.states ?: flowOf(null)
            return combine(items, sourceStates, remote) { list, own, rem -> PagingData.Snapshot(list, combined(own, rem)) }
        }

        override fun accessHint(index: Int) {
            synchronized(this) { hintIndex = index }
            loadIfNear()
        }

        override fun refresh() = onRefresh()

        // loads the next page (or runs the mediator's APPEND) while the last shown item is near the end
        private fun loadIfNear() {
            val key = synchronized(this) {
                val last = pages.lastOrNull()
                if (loading || last == null || hintIndex < 0 || loadedCount() - 1 - hintIndex >= config.prefetchDistance) return
                if (last.nextKey == null) null else last.nextKey.also { loading = true }
            }
            if (key == null) {
                mediator?.run(LoadType.APPEND, state())
                return
            }
            sourceStates.value = CombinedLoadStates(sourceStates.value.refresh, LoadState.Loading)
            // Appends also get a plain LoadParams rather than LoadParams.Append, and nothing is
            // ever prepended.
            scope.launch { receive(source.load(PagingSource.LoadParams(key, config.pageSize)), LoadType.APPEND) }
        }

        private fun receive(result: PagingSource.LoadResult<Key, Value>, loadType: LoadType) {
            synchronized(this) {
                loading = false
                val own = sourceStates.value
                val page = result as PagingSource.LoadResult.Page
                pages.add(page)
                items.value = pages.flatMap { it.data }
                val done = LoadState.NotLoading(page.nextKey == null)
                sourceStates.value = if (loadType == LoadType.REFRESH) CombinedLoadStates(done, done) else CombinedLoadStates(own.refresh, done)
            }
            loadIfNear()
        }
    }

    private fun combined(own: CombinedLoadStates, remote: CombinedLoadStates?): CombinedLoadStates {
        if (remote == null) return own
        fun merge(a: LoadState, b: LoadState) = when {
            a is LoadState.Error -> a
            b is LoadState.Error -> b
            a is LoadState.Loading || b is LoadState.Loading -> LoadState.Loading
            else -> LoadState.NotLoading(a.endOfPaginationReached && b.endOfPaginationReached)
        }
        return CombinedLoadStates(merge(remote.refresh, own.refresh), merge(remote.append, own.append))
    }
}
