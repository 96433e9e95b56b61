/*
 * Stand-in for room-paging's LimitOffsetPagingSource: androidx.room:room-paging at Room's version (2.6.1) is not
 * served here. Room's generated DAOs subclass it for PagingSource queries; it pages the query by LIMIT/OFFSET and
 * invalidates itself when one of its tables changes.
 */
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            val offset = params.key ?: 0
            val limit = params.loadSize
            val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", sourceQuery.argCount + 2)
            query.copyArgumentsFrom(sourceQuery)
            query.bindLong(sourceQuery.argCount + 1, limit.toLong())
            query.bindLong(sourceQuery.argCount + 2, offset.toLong())
            val cursor = db.query(query)
            try {
                val rows = convertRows(cursor)
                // Pages here carry no itemsBefore or itemsAfter, since no row count is queried, so
                // placeholders and jumping are unavailable; Room's class counts the query's rows
                // first and supports jumping.
                LoadResult.Page(
                    data = rows,
                    prevKey = if (offset == 0) null else maxOf(0, offset - limit),
                    nextKey = if (rows.size < limit) null else offset + rows.size
                )
            } finally {
                cursor.close()
                query.release()
            }
        }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    protected abstract fun convertRows(cursor: Cursor): List<Value>
}
