/*
 * Room access to stored programme guide events, keyed by playlist and channel. replaceForPlaylist
 * swaps a playlist's whole event set inside one transaction, so the delete and insert commit
 * together. The reads return events ordered by start time.
 */
package com.zalterix.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface EpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<EpgEventEntity>)

    @Query("DELETE FROM epg_events WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)

    @Transaction
    suspend fun replaceForPlaylist(playlistId: String, items: List<EpgEventEntity>) {
        deleteByPlaylist(playlistId)
        // An empty list leaves the playlist with no events at all.
        if (items.isNotEmpty()) upsertAll(items)
    }

    /**
     * Ended events are excluded, so the first row is the current or next show; at 10:30 a
     * 10:00–11:00 show comes first, then the 11:00 one.
     */
    @Query("SELECT * FROM epg_events WHERE playlistId = :playlistId AND channelId = :channelId AND endUtcMillis >= :now ORDER BY startUtcMillis ASC LIMIT 2")
    suspend fun getNowNext(playlistId: String, channelId: String, now: Long): List<EpgEventEntity>

    @Query("SELECT * FROM epg_events WHERE playlistId = :playlistId AND channelId = :channelId AND endUtcMillis >= :fromUtc AND startUtcMillis <= :toUtc ORDER BY startUtcMillis ASC")
    suspend fun getEventsForChannel(playlistId: String, channelId: String, fromUtc: Long, toUtc: Long): List<EpgEventEntity>
}
