/*
 * Room database over the channels, playlist-metadata and EPG-event tables, exposing one DAO for
 * each table, at schema version 3, with Converters applied throughout.
 */
package com.zalterix.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [ChannelEntity::class, PlaylistMetaEntity::class, EpgEventEntity::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun playlistMetaDao(): PlaylistMetaDao
    abstract fun epgDao(): EpgDao
}
