/*
 * Checks the WorkManager work that the app schedules at start and runs its sync, EPG and
 * playlist-refresh workers through the app's own worker factory, against the provider and backend.
 * Each test first registers a new random device, then adds playlists for it at the backend, runs a
 * worker, and reads the results through DAOs taken from the Hilt singleton component. A second
 * class loads the app in its own sandbox with the backend URL pointed at a closed port and expects
 * every worker to ask for a retry.
 */
package com.zalterix.app

import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.zalterix.app.di.AppModule
import com.zalterix.app.ui.live.LiveFragment
import com.zalterix.app.utils.DeviceUtils
import com.zalterix.app.work.EpgRefreshWorker
import com.zalterix.app.work.PlaylistRefreshWorker
import com.zalterix.app.work.SyncWorker
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Cast to the app class so tests can reach its workerFactory and prefs.
 */
private val app get() = RuntimeEnvironment.getApplication() as ZalteRixApp

/** Runs a worker as WorkManager would: built by the app's worker factory, started through startWork. */
private inline fun <reified W : ListenableWorker> work(): Result =
    TestListenableWorkerBuilder<W>(app).setWorkerFactory(app.workerFactory).build().startWork().get(120, TimeUnit.SECONDS)

/** The component's singletons, as it injects them into a fragment. */
private fun graph() = LiveFragment().also { DaggerZalteRixApp_HiltComponents_SingletonC.get(app).injectLiveFragment(it) }

/** What the app schedules, and what each worker does against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    /**
     * The provider's Xtream get.php URL with the demo credentials, registered as the playlist in
     * the Xtream tests.
     */
    private val xtream = "${Stubs.PROVIDER}/get.php?username=demo&password=demo123&type=m3u_plus"

    /** Each test is a new device to the shared backend stand-in. */
    @Before
    fun device() {
        Stubs.start()
        // A random device id means the backend holds no playlists for it from earlier tests.
        Launch.device(UUID.randomUUID().toString())
    }

    /** Adds a playlist for the device at the backend, as the website does; answers its id. */
    private fun playlist(type: String, url: String): String =
        JSONObject(Stubs.addPlaylist(DeviceUtils.getDeviceKey(app), "Demo $type", type, url)).getString("id")

    /**
     * Picks the one entry under the unique name that has not finished; single throws if there are
     * none or several, so finished and replaced entries are ignored.
     */
    private fun periodic(name: String): WorkInfo =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single { !it.state.isFinished }

    /**
     * For example, 12 hours must appear as 43,200,000 ms, and every periodic job needs a connected
     * network.
     */
    private fun assertPeriodic(name: String, hours: Long) = periodic(name).let {
        assertEquals(TimeUnit.HOURS.toMillis(hours), it.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, it.constraints.requiredNetworkType)
    }

    @Test
    fun appStartEnqueuesPeriodicWork() {
        assertPeriodic("zalterix_sync", 12)
        assertPeriodic("epg_refresh_daily", 24)
        // The stored auto-refresh schedule ("never" until set) takes effect at the next start.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("playlist_refresh").get().all { it.state.isFinished })
        runBlocking { app.prefs.setAutoRefreshSchedule("hourly") }
        // Running onCreate again acts as the next app start, which reads the stored "hourly"
        // schedule and enqueues a one-hour period.
        app.onCreate()
        assertPeriodic("playlist_refresh", 1)
    }

    @Test
    fun syncWorkerStoresPlaylistsAndChannels() {
        val m3u = playlist("m3u", "${Stubs.PROVIDER}/playlist.m3u")
        val xc = playlist("xtream", xtream)
        // One SyncWorker run must succeed with both an M3U and an Xtream playlist registered.
        assertEquals(Result.success(), work<SyncWorker>())
        val repo = graph().playlistRepository
        runBlocking {
            // A non-null lastSynced marks each playlist as synced.
            assertNotNull(repo.playlistMetaDao.getById(m3u)!!.lastSynced)
            assertNotNull(repo.playlistMetaDao.getById(xc)!!.lastSynced)
            // An M3U playlist is downloaded whole; an Xtream one adds its VOD (live comes with activation).
            assertEquals(7, repo.channelDao.getChannels(m3u).size)
            // The limit of 100 is above the 5 movies, so the count covers all of them.
            assertEquals(5, repo.channelDao.getLatestMovies(xc, 100).size)
        }
    }

    @Test
    fun epgRefreshWorkerStoresProgrammes() {
        val id = playlist("xtream", xtream)
        val g = graph()
        runBlocking {
            // Activation stores the live channels the programmes are matched to.
            g.playlistRepository.activatePlaylist(g.playlistRepository.getDevicePlaylists().getOrThrow().single()).getOrThrow()
            assertEquals(Result.success(), work<EpgRefreshWorker>())
            val news = g.playlistRepository.channelDao.getChannels(id).single { it.title == "Zalt News" }
            // The range 0 to Long.MAX_VALUE takes every stored event, whatever its time.
            val events = g.epgDao.getEventsForChannel(id, news.id, 0, Long.MAX_VALUE)
            // 48 programmes share only these four titles, so the titles repeat across the
            // schedule.
            assertEquals(48, events.size)
            assertEquals(setOf("Morning Briefing", "Headlines", "World Report", "Business Desk"), events.map { it.title }.toSet())
        }
    }

    @Test
    fun playlistRefreshWorkerSyncsMetadataAndCachesChannels() {
        val id = playlist("xtream", xtream)
        assertEquals(Result.success(), work<PlaylistRefreshWorker>())
        val repo = graph().playlistRepository
        runBlocking {
            assertNotNull(repo.playlistMetaDao.getById(id)!!.lastSynced)
            val cached = repo.loadCachedPlaylist(id).getOrThrow()
            // The provider's whole M3U: 7 live channels, 5 movies and 10 episodes.
            assertEquals(22, cached.size)
            assertTrue(cached.any { it.title == "Zalt News" })
        }
    }
}

/**
 * The backend unreachable. AppModule reads its URL once per class loader, so this class runs in a Robolectric
 * sandbox of its own (a different instrumented-package list gives a new sandbox, hence fresh app classes), with
 * the setting pointed at a closed port before that sandbox's app first builds the API.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zalterix.app.offline"])
class WorkersOfflineTest {
    companion object {
        @JvmStatic @BeforeClass fun closeBackend() { System.setProperty("zalterix.backend.url", "http://127.0.0.1:9/") }
    }

    @Test
    fun workersRetryWhenBackendUnreachable() {
        val url = AppModule.BACKEND_URL // read here, once for this sandbox's class loader
        System.clearProperty("zalterix.backend.url") // other sandboxes keep the stand-in
        assertEquals("http://127.0.0.1:9/", url)
        Launch.device()
        // With the backend unreachable, each worker returns retry rather than failure, so
        // WorkManager runs it again later.
        assertEquals(Result.retry(), work<SyncWorker>())
        assertEquals(Result.retry(), work<EpgRefreshWorker>())
        assertEquals(Result.retry(), work<PlaylistRefreshWorker>())
    }
}
