/*
 * One guide programme per row, tied to a playlist and channel, with its start and end in UTC
 * milliseconds.
 */
package com.zalterix.app.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index serves playlist-and-channel lookups ordered by start.
 */
@Entity(
    tableName = "epg_events",
    indices = [Index(value = ["playlistId", "channelId", "startUtcMillis"]) ]
)
data class EpgEventEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val channelId: String,
    val title: String,
    val description: String?,
    val startUtcMillis: Long,
    val endUtcMillis: Long
)
