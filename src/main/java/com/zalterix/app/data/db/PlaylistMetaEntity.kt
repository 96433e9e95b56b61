/*
 * Table of playlist records built from API Playlist models, adding a local sync time and readiness
 * status.
 */
package com.zalterix.app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalterix.app.data.models.Playlist

@Entity(tableName = "playlists")
data class PlaylistMetaEntity(
    @PrimaryKey val id: String,
    val name: String,
    val sourceType: String,
    val sourceUrl: String?,
    val createdAt: String,
    val lastSynced: Long? = null,
    /** ReadyStatus name and its error text, set by PlaylistRepository.activatePlaylist. */
    val status: String? = null,
    val error: String? = null
) {
    companion object {
        /**
         * lastSynced, status and error start null, so upserting this with REPLACE overwrites any
         * stored sync time and status.
         */
        fun fromApi(model: Playlist) = PlaylistMetaEntity(
            id = model.id,
            name = model.name,
            sourceType = model.source_type,
            sourceUrl = model.source_url,
            createdAt = model.created_at,
            lastSynced = null
        )
    }
}
