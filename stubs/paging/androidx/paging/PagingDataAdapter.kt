// Stand-in for Paging 3's PagingDataAdapter (androidx.paging): a RecyclerView adapter that shows the PagingData it
// is given, on the main thread, diffing each new list against the shown one; showing an item tells the PagingData
// its index, so that the next page loads near the end.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var receiver: PagingData.UiReceiver? = null
    private var collection: Job? = null
    private val loadStates =
        MutableStateFlow(CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false)))

    val loadStateFlow: Flow<CombinedLoadStates> = loadStates

    // Shows pagingData until another one is submitted (then returns) or the caller is cancelled.
    suspend fun submitData(pagingData: PagingData<T>) = coroutineScope {
        synchronized(this@PagingDataAdapter) { collection?.cancel() }
        val job = launch(Dispatchers.Main) {
            pagingData.flow.collect { present(pagingData.receiver, it) }
        }
        synchronized(this@PagingDataAdapter) { collection = job }
        job.join()
    }

    private fun present(receiver: PagingData.UiReceiver, snapshot: PagingData.Snapshot<T>) {
        this.receiver = receiver
        val old = items
        val new = snapshot.items
        if (new != null && new !== old) {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areItemsTheSame(old[oldPosition], new[newPosition])
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areContentsTheSame(old[oldPosition], new[newPosition])
            })
            items = new
            diff.dispatchUpdatesTo(this)
        }
        loadStates.value = snapshot.loadStates
    }

    protected fun getItem(position: Int): T? {
        receiver?.accessHint(position)
        return items[position]
    }

    override fun getItemCount(): Int = items.size

    fun refresh() {
        receiver?.refresh()
    }
}
