// Stand-in for room-paging's LimitOffsetPagingSource (not served here): pages through the DAO's query by LIMIT/OFFSET
// on Room's query executor, converts the rows with convertRows(Cursor), and is invalidated by Room's
// InvalidationTracker when one of the named tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    private val registered = AtomicBoolean(false)

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) db.invalidationTracker.addObserver(observer)
            val offset = params.key ?: 0
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ${params.loadSize} OFFSET $offset", sourceQuery.argCount
            )
            query.copyArgumentsFrom(sourceQuery)
            val cursor = db.query(query)
            try {
                val rows = convertRows(cursor)
                // The next key is null once a page comes back short; the real source counts the
                // rows with a COUNT query and sets its keys from that total.
                LoadResult.Page(rows, if (rows.size < params.loadSize) null else offset + rows.size)
            } finally {
                cursor.close()
                query.release()
            }
        }

    protected abstract fun convertRows(cursor: Cursor): List<Value>
}
