/*
 * Room access to stored playlist records, whose sync time and status are changed in place after
 * upsert.
 */
package com.zalterix.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaylistMetaDao {
    /**
     * SQLite sorts nulls lowest, so never-synced rows come last.
     */
    @Query("SELECT * FROM playlists ORDER BY lastSynced DESC")
    suspend fun getAll(): List<PlaylistMetaEntity>

    @Query("SELECT * FROM playlists WHERE id = :id")
    suspend fun getById(id: String): PlaylistMetaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<PlaylistMetaEntity>)

    /**
     * Ids not present in the table are ignored.
     */
    @Query("UPDATE playlists SET lastSynced = :timestamp WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>, timestamp: Long)

    /**
     * Status and error are written together, so a null error clears earlier text.
     */
    @Query("UPDATE playlists SET status = :status, error = :error WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, error: String?)

    @Query("DELETE FROM playlists")
    suspend fun clear()
}
