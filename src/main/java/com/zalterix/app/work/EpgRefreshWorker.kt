/*
 * Refreshes the program guide of the active playlist once a day in the background. schedule
 * registers a daily periodic request under a fixed unique name, and it runs only while a network
 * is connected. WorkManager then calls doWork, which passes the sync to PlaylistRepository and
 * turns its outcome into a WorkManager result.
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
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
class EpgRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val playlistRepo: PlaylistRepository,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {
            val res = playlistRepo.syncEpgForActivePlaylist()
            // Both a failed Result and a thrown exception become retry, so WorkManager runs the
            // work again after a backoff instead of waiting a full day.
            if (res.isSuccess) Result.success() else Result.retry()
        } catch (e: Exception) { Result.retry() }
    }

    companion object {
        private const val UNIQUE_WORK_NAME = "epg_refresh_daily"

        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = PeriodicWorkRequestBuilder<EpgRefreshWorker>(1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build()
            // KEEP leaves a request that is already enqueued untouched, so repeated schedule calls
            // don't restart the one-day period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }
}
