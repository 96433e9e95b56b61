/*
 * Refreshes playlist metadata and the channel cache of one playlist, either on a repeating
 * interval or once, depending on a schedule string. schedule turns that string into a WorkManager
 * request under a unique name, or cancels the work. WorkManager then calls doWork, which runs two
 * stages in order: the metadata sync, then the download of the chosen playlist. An exception in
 * either stage asks for a retry.
 */
package com.zalterix.app.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * Worker that:
 *  1. Refreshes the playlist metadata from the server.
 *  2. If the active playlist (or else the first one) has a source_url, re-downloads
 *     that playlist file and caches its channels.
 */
@HiltWorker
class PlaylistRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playlistRepo: PlaylistRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            // getOrThrow turns a failed Result into an exception, so the catch returns retry
            // before any download is tried.
            playlistRepo.syncMetaFromServer().getOrThrow()
        } catch (e: Exception) {
            return Result.retry()
        }

        try {
            val activeId = playlistRepo.getActivePlaylistId()
            // A failed playlist fetch counts as an empty list, which ends in success with nothing
            // downloaded.
            val playlists = playlistRepo.getDevicePlaylists().getOrNull() ?: emptyList()
            val pl = playlists.firstOrNull { it.id == activeId }
                ?: playlists.firstOrNull()
            val url = pl?.source_url
            // Having no playlist, or a playlist without a source_url, is not an error: the run
            // ends with success.
            if (url.isNullOrBlank()) return Result.success()
            // pl can't be null here because url was read from it and is not blank. Only a
            // successful download is cached. A failed one leaves the old cache in place, and the
            // run still returns success.
            playlistRepo.downloadAndParsePlaylist(url).onSuccess { channels ->
                playlistRepo.cachePlaylist(pl!!.id, channels)
            }
        } catch (e: Exception) {
            return Result.retry()
        }
        return Result.success()
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "playlist_refresh"

        /**
         * Follows the auto-refresh setting ("auto_refresh_schedule"): "hourly", "daily" and "2days"
         * run the refresh periodically; "always" runs it once now (call this at every app start);
         * anything else cancels it.
         */
        fun schedule(context: Context, schedule: String) {
            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // For example, "daily" gives 24, which makes a 24-hour period. "always" or any unknown
            // value gives null.
            val hours = when (schedule) { "hourly" -> 1L; "daily" -> 24L; "2days" -> 48L; else -> null }
            if (hours == null) {
                // Cancelling first stops any periodic run left from an earlier setting, both when
                // switching to "always" and when turning refresh off.
                workManager.cancelUniqueWork(UNIQUE_WORK_NAME)
                if (schedule == "always") {
                    workManager.enqueue(OneTimeWorkRequestBuilder<PlaylistRefreshWorker>().setConstraints(constraints).build())
                }
                return
            }
            val request = PeriodicWorkRequestBuilder<PlaylistRefreshWorker>(hours, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
            // UPDATE changes the spec of an existing periodic request, so a new interval takes
            // effect without adding a second job.
            workManager.enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }
}
