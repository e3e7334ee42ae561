// Stand-in for Paging 3's PagingData and its transforms map and insertSeparators (androidx.paging): one generation
// of a paged list, as a stream of snapshots (the items loaded so far, or null while the first load runs, with the
// load states) and the receiver that the adapter tells which item it shows (to load the next page) and asks to
// refresh.
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PagingData<T : Any> internal constructor(
    internal val flow: Flow<Snapshot<T>>,
    internal val receiver: UiReceiver
) {
    internal class Snapshot<T : Any>(val items: List<T>?, val loadStates: CombinedLoadStates)

    internal interface UiReceiver {
        fun accessHint(index: Int)
        fun refresh()
    }

    companion object {
        private val idle = object : UiReceiver {
            override fun accessHint(index: Int) {}
            override fun refresh() {}
        }

        @JvmStatic
        fun <T : Any> from(data: List<T>): PagingData<T> = PagingData(
            flowOf(Snapshot(data, CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true)))),
            idle
        )
    }
}

fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> =
    PagingData(flow.map { PagingData.Snapshot(it.items?.map { item -> transform(item) }, it.loadStates) }, receiver)

// generator(before, after) between each two items; (null, first) at the start; (last, null) once the end is reached
// (source and RemoteMediator); (null, null) once, for an empty list whose end is reached.
fun <T : R, R : Any> PagingData<T>.insertSeparators(generator: suspend (T?, T?) -> R?): PagingData<R> =
    PagingData(flow.map { snapshot ->
        val items = snapshot.items ?: return@map PagingData.Snapshot<R>(null, snapshot.loadStates)
        val end = snapshot.loadStates.append.let { it is LoadState.NotLoading && it.endOfPaginationReached }
        val out = ArrayList<R>()
        if (items.isEmpty()) {
            if (end) generator(null, null)?.let(out::add)
        } else {
            generator(null, items.first())?.let(out::add)
            items.forEachIndexed { i, item ->
                out.add(item)
                if (i < items.lastIndex) generator(item, items[i + 1])?.let(out::add)
            }
            if (end) generator(items.last(), null)?.let(out::add)
        }
        PagingData.Snapshot(out, snapshot.loadStates)
    }, receiver)
