package com.zalterix.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ChannelEntity::class, PlaylistMetaEntity::class, EpgEntry::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun playlistMetaDao(): PlaylistMetaDao
    abstract fun epgDao(): EpgDao
}
