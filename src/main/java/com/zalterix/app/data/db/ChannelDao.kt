/*
 * Room queries over the channels table, each one scoped to a single playlistId. Live and category
 * lists come back as suspend lists, while VOD and series browsing returns PagingSources; the
 * caller picks the ascending or descending variant and the single-category or multi-genre variant.
 * Writes go through upsert, per-row favorite updates and replaceForPlaylist, which wipes a
 * playlist's rows and reinserts them in one transaction.
 */
package com.zalterix.app.data.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface ChannelDao {

    // LIVE
    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND isVod=0 ORDER BY title ASC")
    suspend fun getChannels(playlistId: String): List<ChannelEntity>

    /**
     * Distinct non-null group titles of live rows, sorted by SQLite's default byte-wise
     * comparison, so upper-case names sort before lower-case ones.
     */
    @Query("SELECT DISTINCT groupTitle FROM channels WHERE playlistId=:playlistId AND isVod=0 AND groupTitle IS NOT NULL ORDER BY groupTitle ASC")
    suspend fun getCategories(playlistId: String): List<String>

    // FAVORITES (all types)
    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND favorite=1 ORDER BY title ASC")
    suspend fun getFavorites(playlistId: String): List<ChannelEntity>

    // VOD / SERIES — paging
    @Query("""
        SELECT * FROM channels
        WHERE playlistId=:playlistId AND isVod=1 AND isSeries=:isSeries
        AND (:category = 'All' OR groupTitle=:category)
        AND (:favOnly = 0 OR favorite=1)
        AND (:query = '' OR title LIKE '%' || :query || '%')
        ORDER BY
          CASE WHEN :sortNewest = 1 THEN lastUpdated END DESC,
          title ASC
    """)
    /**
     * Passing 'All' as category, false as favOnly or an empty query turns that filter off. When
     * sortNewest is false the CASE yields NULL for every row, so only title orders the page; when
     * true, a row updated at 200 comes before one at 100 and ties fall back to title A to Z. The
     * characters % and _ in query act as LIKE wildcards.
     */
    fun pageVodAsc(
        playlistId: String, isSeries: Boolean, category: String,
        favOnly: Boolean, query: String, sortNewest: Boolean
    ): PagingSource<Int, ChannelEntity>

    /**
     * Same filters and newest-first rule as pageVodAsc; only the title tiebreak runs Z to A.
     */
    @Query("""
        SELECT * FROM channels
        WHERE playlistId=:playlistId AND isVod=1 AND isSeries=:isSeries
        AND (:category = 'All' OR groupTitle=:category)
        AND (:favOnly = 0 OR favorite=1)
        AND (:query = '' OR title LIKE '%' || :query || '%')
        ORDER BY
          CASE WHEN :sortNewest = 1 THEN lastUpdated END DESC,
          title DESC
    """)
    fun pageVodDesc(
        playlistId: String, isSeries: Boolean, category: String,
        favOnly: Boolean, query: String, sortNewest: Boolean
    ): PagingSource<Int, ChannelEntity>

    // Genre filter — multiple categories
    @Query("""
        SELECT * FROM channels
        WHERE playlistId=:playlistId AND isVod=1 AND isSeries=:isSeries
        AND groupTitle IN (:categories)
        AND (:favOnly = 0 OR favorite=1)
        AND (:query = '' OR title LIKE '%' || :query || '%')
        ORDER BY
          CASE WHEN :sortNewest = 1 THEN lastUpdated END DESC,
          title ASC
    """)
    /**
     * Room expands categories into one bound value per element; rows with a null groupTitle never
     * match, and there is no 'All' shortcut here.
     */
    fun pageVodAscByGenres(
        playlistId: String, isSeries: Boolean, categories: List<String>,
        favOnly: Boolean, query: String, sortNewest: Boolean
    ): PagingSource<Int, ChannelEntity>

    @Query("""
        SELECT * FROM channels
        WHERE playlistId=:playlistId AND isVod=1 AND isSeries=:isSeries
        AND groupTitle IN (:categories)
        AND (:favOnly = 0 OR favorite=1)
        AND (:query = '' OR title LIKE '%' || :query || '%')
        ORDER BY
          CASE WHEN :sortNewest = 1 THEN lastUpdated END DESC,
          title DESC
    """)
    fun pageVodDescByGenres(
        playlistId: String, isSeries: Boolean, categories: List<String>,
        favOnly: Boolean, query: String, sortNewest: Boolean
    ): PagingSource<Int, ChannelEntity>

    @Query("SELECT DISTINCT groupTitle FROM channels WHERE playlistId=:playlistId AND isVod=1 AND isSeries=:isSeries AND groupTitle IS NOT NULL ORDER BY groupTitle ASC")
    suspend fun getVodCategories(playlistId: String, isSeries: Boolean): List<String>

    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND isVod=1 AND isSeries=0 ORDER BY lastUpdated DESC LIMIT :limit")
    suspend fun getLatestMovies(playlistId: String, limit: Int): List<ChannelEntity>

    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND isVod=1 AND isSeries=1 ORDER BY lastUpdated DESC LIMIT :limit")
    suspend fun getLatestSeries(playlistId: String, limit: Int): List<ChannelEntity>

    /**
     * Matches titles across all rows, live and VOD alike, with no ORDER BY, so the result order is
     * not fixed.
     */
    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND title LIKE '%' || :query || '%'")
    suspend fun search(playlistId: String, query: String): List<ChannelEntity>

    /**
     * Removes every row of the playlist regardless of isVod and returns how many rows were
     * deleted.
     */
    @Query("DELETE FROM channels WHERE playlistId=:playlistId")
    suspend fun deleteDemoVod(playlistId: String): Int

    @Query("UPDATE channels SET favorite=:isFav WHERE id=:channelId AND playlistId=:playlistId")
    suspend fun updateFavorite(playlistId: String, channelId: String, isFav: Boolean)

    /**
     * The primary key is id alone, so an incoming row whose id already exists under any playlist
     * replaces that row, including its favorite flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(items: List<ChannelEntity>)

    @Query("DELETE FROM channels WHERE playlistId=:playlistId")
    suspend fun deleteByPlaylist(playlistId: String)

    @Transaction
    suspend fun replaceForPlaylist(playlistId: String, items: List<ChannelEntity>) {
        // Runs inside one transaction, so readers never see the playlist half emptied; 12,000
        // items go in as batches of 5000, 5000 and 2000.
        deleteByPlaylist(playlistId)
        if (items.isNotEmpty()) items.chunked(5000).forEach { upsert(it) }
    }
}
