/*
 * Copies the device's playlists into the local metadata table and prefetches their channels every
 * 12 hours while a network is connected. schedule enqueues the periodic request under a unique
 * name. doWork then fetches the playlist list, upserts it, stamps each playlist with one shared
 * sync time, and asks ChannelRepository to reload each playlist's channels.
 */
package com.zalterix.app.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zalterix.app.data.db.PlaylistMetaDao
import com.zalterix.app.data.db.PlaylistMetaEntity
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playlistRepository: PlaylistRepository,
    private val channelRepository: ChannelRepository,
    private val playlistMetaDao: PlaylistMetaDao,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val playlistsResult = playlistRepository.getDevicePlaylists()
        // Only a failed fetch leads to a retry. A successful fetch that returns no playlists ends
        // in success and leaves the stored metadata unchanged.
        if (playlistsResult.isFailure) return Result.retry()
        val playlists = playlistsResult.getOrNull() ?: emptyList()
        if (playlists.isEmpty()) return Result.success()

        // Persist playlist metadata locally and mark it as synced
        playlistMetaDao.upsertAll(playlists.map { PlaylistMetaEntity.fromApi(it) })
        // The timestamp is taken once for the whole batch, so every playlist synced in this run
        // gets the same time.
        val now = System.currentTimeMillis()
        // The ids passed here are the same ones just written by upsertAll.
        playlistMetaDao.markSynced(playlists.map { it.id }, now)

        // Prefetch channels for each playlist
        playlists.forEach { playlist ->
            channelRepository.getChannels(playlist, forceRefresh = true)
        }
        // Channels are fetched one playlist after another. This line is reached with success
        // whatever each getChannels call returned.
        return Result.success()
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "zalterix_sync"

        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = PeriodicWorkRequestBuilder<SyncWorker>(12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing request in place, so repeated schedule calls don't restart
            // the 12-hour period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }
}
