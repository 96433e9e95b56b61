/*
 * Sets up the process at start: it gives WorkManager a Hilt worker factory, restores the saved app
 * language and schedules the sync, EPG and playlist refresh workers. Both preference reads block
 * the main thread until a value arrives.
 */
package com.zalterix.app

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.work.EpgRefreshWorker
import com.zalterix.app.work.PlaylistRefreshWorker
import com.zalterix.app.work.SyncWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

@HiltAndroidApp
class ZalteRixApp : Hilt_ZalteRixApp(), Configuration.Provider {

    @Inject lateinit var prefs: DevicePrefsRepository
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * Built anew on each read from the injected factory, so WorkManager can create workers with
     * injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Restore the saved per-app language; an empty tag means the system default.
        runBlocking {
            // firstOrNull gives null if the flow ends without a value, and that is treated like an
            // empty tag.
            val tag = prefs.language.firstOrNull()
            AppCompatDelegate.setApplicationLocales(
                if (tag.isNullOrEmpty()) LocaleListCompat.getEmptyLocaleList()
                else LocaleListCompat.forLanguageTags(tag)
            )
        }
        SyncWorker.schedule(this)
        EpgRefreshWorker.schedule(this)
        // The stored auto-refresh schedule takes effect at each start.
        PlaylistRefreshWorker.schedule(this, runBlocking { prefs.autoRefreshSchedule.first() })
    }
}
