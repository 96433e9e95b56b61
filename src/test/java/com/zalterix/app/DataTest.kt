package com.zalterix.app

import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.zalterix.app.data.models.ChannelType.LIVE_TV
import com.zalterix.app.data.models.ChannelType.VOD_MOVIE
import com.zalterix.app.data.models.ChannelType.VOD_SERIES
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository.VodSort
import com.zalterix.app.data.repository.ReadyStatus
import com.zalterix.app.ui.player.PlayerActivity
import com.zalterix.app.utils.DeviceUtils
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The data layer as the app joins it (repositories and DAOs from the app component, real Room database and
 * DataStore) against the provider and backend stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    /**
     * These activities only carry injected fields; no lifecycle method ever runs on them.
     */
    private lateinit var main: MainActivity
    private lateinit var player: PlayerActivity
    private lateinit var deviceKey: String

    @Before
    fun setUp() {
        Stubs.start()
        // A device of its own, so playlists added here show up for no other test.
        Launch.device(UUID.randomUUID().toString().replace("-", "").take(16))
        val app = RuntimeEnvironment.getApplication()
        // Read after Launch.device, so the key belongs to this test's device.
        deviceKey = DeviceUtils.getDeviceKey(app)
        val component = DaggerZalteRixApp_HiltComponents_SingletonC.get(app)
        // Only constructed and handed to the component's inject method; onCreate never runs, so no
        // UI starts.
        main = MainActivity().also(component::injectMainActivity)
        player = PlayerActivity().also(component::injectPlayerActivity)
    }

    @Test
    fun m3uPlaylistIsActivatedAndItsContentFoundByCategoryAndSearch() = runBlocking {
        val id = activate("m3u", "${Stubs.PROVIDER}/playlist.m3u").id
        // The m3u file lists each series episode as its own entry, so the Drama list holds episode
        // titles.
        checkContent(id, listOf("Cold Files S01E01", "Cold Files S01E02", "Cold Files S01E03",
            "Harbor Lights S01E01", "Harbor Lights S01E02", "Harbor Lights S02E01"))
    }

    @Test
    fun xtreamAccountIsActivatedAndItsContentFoundByCategoryAndSearch() = runBlocking {
        val id = activate("xtream", XTREAM).id
        // The same catalogue through the get.php account URL, where each series comes back as one
        // entry.
        checkContent(id, listOf("Cold Files", "Harbor Lights"))
    }

    @Test
    fun failedReloadKeepsTheStoredChannelsAndMarksThePlaylistError() = runBlocking {
        val pl = activate("m3u", "${Stubs.PROVIDER}/playlist.m3u")
        val repo = main.playlistRepository
        repo.syncMetaFromServer().getOrThrow()
        // Counted after a successful activation and sync; stored > 0 in the final check keeps an
        // empty table from making the equality trivial.
        val stored = repo.channelDao.getChannels(pl.id).size
        assertTrue(repo.activatePlaylist(pl.copy(source_url = "${Stubs.PROVIDER}/gone.m3u")).isFailure)
        assertEquals(ReadyStatus.ERROR.name, repo.playlistMetaDao.getById(pl.id)?.status)
        assertEquals(listOf(true, stored), listOf(stored > 0, repo.channelDao.getChannels(pl.id).size))
    }

    @Test
    fun favouriteIsSetAndReadBack() = runBlocking {
        val repo = player.channelRepo
        val id = activate("m3u", "${Stubs.PROVIDER}/playlist.m3u").id
        val goal = repo.getLiveChannelsForPlaylist(id).getOrThrow().first { it.title == "Goal TV" }
        // toggleFavorite returns the updated channel, which is kept to switch it back later.
        val fav = repo.toggleFavorite(id, goal).getOrThrow()
        assertTrue(fav.favorite)
        assertEquals(listOf("Goal TV"), repo.getFavorites(id).getOrThrow().map { it.title })
        assertTrue(repo.getLiveChannelsForPlaylist(id).getOrThrow().first { it.id == goal.id }.favorite)
        // Storing the channel again keeps its favourite.
        repo.insertChannels(id, listOf(goal)).getOrThrow()
        assertEquals(listOf("Goal TV"), repo.getFavorites(id).getOrThrow().map { it.title })
        // Toggling fav, whose favorite is true, clears it, leaving no favourites.
        repo.toggleFavorite(id, fav).getOrThrow()
        assertEquals(emptyList<String>(), repo.getFavorites(id).getOrThrow().map { it.title })
    }

    @Test
    fun epgOfTheActivePlaylistIsStoredAndAnswersNowNext() = runBlocking {
        val id = activate("xtream", XTREAM).id
        // 7 channels, each with programmes from 24 hours back to 24 hours ahead.
        assertEquals(7 * 48, main.playlistRepository.syncEpgForActivePlaylist().getOrThrow())
        val news = player.channelRepo.getLiveChannelsForPlaylist(id).getOrThrow().first { it.title == "Zalt News" }
        val now = System.currentTimeMillis()
        val nowNext = player.epgDao.getNowNext(id, news.id, now)
        val shows = listOf("Morning Briefing", "Headlines", "World Report", "Business Desk")
        // Hours since the epoch; the news schedule gives one show per hour in turn, so at hour
        // 481234 (481234 % 4 = 2) now is World Report and next is Business Desk.
        val hour = (now / 3_600_000).toInt()
        assertEquals(listOf(shows[hour % 4], shows[(hour + 1) % 4]), nowNext.map { it.title })
        // The now programme must actually span the current instant, not only carry the right
        // title.
        assertTrue(nowNext[0].startUtcMillis <= now && now < nowNext[0].endUtcMillis)
    }

    @Test
    fun epgProgrammesGoToChannelsByTvgIdThenTvgNameThenTitle() = runBlocking {
        // The playlist is added and its id set active without activatePlaylist, so the channels
        // are the seven inserted below.
        val id = JSONObject(Stubs.addPlaylist(deviceKey, "epg", "xtream", XTREAM)).getString("id")
        main.playlistRepository.setActivePlaylistId(id)
        // title fills both of Channel's first two arguments, and the EPG lookups below pass the
        // title as the channel key.
        fun live(title: String, tvgId: String? = null, tvgName: String? = null) =
            Channel(title, title, "${Stubs.PROVIDER}/live/demo/demo123/1.ts", null, "G", tvgId, tvgName, LIVE_TV)
        val titles = listOf("Alpha", "Metro 24", "Bravo", "Arena One", "Echo", "Fun Planet", "Nobody")
        player.channelRepo.insertChannels(id, listOf(live("Alpha", tvgId = "ZALT NEWS"), live("Metro 24"),
            live("Bravo", tvgName = "metro 24"), live("Arena One"), live("Echo", tvgId = "Arena One"),
            live("Fun Planet", tvgId = "none"), live("Nobody"))).getOrThrow()
        // XMLTV channels Zalt News, Metro 24, Arena One and Fun Planet find a channel; the other three don't.
        assertEquals(4 * 48, main.playlistRepository.syncEpgForActivePlaylist().getOrThrow())
        // Every event from 0 to Long.MAX_VALUE is asked for, so a channel counts 48 if it was
        // given programmes and 0 if not.
        val counts = titles.map { player.epgDao.getEventsForChannel(id, it, 0, Long.MAX_VALUE).size }
        // Alpha takes Zalt News by tvg id, matched regardless of case; Bravo's tvg name "metro 24"
        // wins over Metro 24's title; Echo's tvg id wins over Arena One's title; Fun Planet's tvg
        // id matches nothing, so its title does.
        assertEquals(listOf(48, 0, 48, 0, 48, 48, 0), counts)
    }

    @Test
    fun entitlementRefusalLeavesTheTrialLockAsItWas() = runBlocking {
        // The device gets a playlist on the backend before the entitlement is asked for.
        Stubs.addPlaylist(deviceKey, "known", "m3u", "${Stubs.PROVIDER}/playlist.m3u")
        // Run once unlocked and once locked, so a refusal that locks and one that unlocks would
        // both fail the check.
        for (locked in listOf(false, true)) {
            main.prefsRepo.setTrialLocked(locked)
            val e = main.deviceRepository.getEntitlement().getOrThrow()
            assertEquals(listOf("inactive", false, "no_subscription"), listOf(e.status, e.canStream, e.reason))
            // "inactive" is no trial status: a refusal locks only trial statuses and unlocks nothing.
            assertEquals(locked, main.deviceRepository.isTrialLocked())
        }
    }

    /** Adds a playlist for this device on the backend, takes it as the app lists it, and activates it. */
    private suspend fun activate(type: String, url: String): Playlist {
        // The backend answers the added playlist as JSON, and its id picks the same playlist out
        // of the app's list.
        val id = JSONObject(Stubs.addPlaylist(deviceKey, "pl-$type", type, url)).getString("id")
        val repo = main.playlistRepository
        val pl = repo.getDevicePlaylists().getOrThrow().first { it.id == id }
        assertTrue(repo.activatePlaylist(pl).isSuccess)
        // Activation must also record the playlist as active, which the EPG sync for the active
        // playlist relies on.
        assertEquals(id, repo.getActivePlaylistId())
        return pl
    }

    /** The stand-in's catalogue (stubs/catalog.json) as ChannelRepository gives it by category and by search. */
    private suspend fun checkContent(id: String, dramaSeries: List<String>) {
        val repo = player.channelRepo
        assertEquals(listOf("Kids", "News", "Sports"), repo.getCategories(id).getOrThrow())
        val news = repo.groupByCategory(id).getOrThrow()["News"]!!
        assertEquals(listOf("Metro 24", "Zalt News"), news.map { it.title })
        // news[1] is Zalt News, and both playlist types must give it the same stream URL.
        assertEquals("${Stubs.PROVIDER}/live/demo/demo123/101.ts", news[1].streamUrl)
        assertEquals(listOf("Action", "Comedy"), repo.getVodCategories(id, false).getOrThrow())
        val action = items(repo.pageVod(id, false, "Action", false, "", VodSort.AZ))
        assertEquals(listOf("Iron Harbor", "Night Runner", "Red Canyon"), action.map { it.title })
        assertEquals("${Stubs.PROVIDER}/movie/demo/demo123/202.mkv", action[1].streamUrl)
        assertEquals(listOf("Documentary", "Drama"), repo.getVodCategories(id, true).getOrThrow())
        assertEquals(dramaSeries, items(repo.pageVod(id, true, "Drama", false, "", VodSort.AZ)).map { it.title })
        // Keying by title lets Iron Harbor be removed and checked on its own; every other hit must
        // be a Harbor Lights series entry, however many there are.
        val found = repo.search(id, "harbor").getOrThrow().associate { it.title to it.type }.toMutableMap()
        assertEquals(VOD_MOVIE, found.remove("Iron Harbor"))
        assertTrue(found.isNotEmpty() && found.all { it.key.startsWith("Harbor Lights") && it.value == VOD_SERIES })
        // Searching for news finds only the live channel, not Metro 24, which merely sits in the
        // News category.
        assertEquals(listOf("Zalt News" to LIVE_TV), repo.search(id, "news").getOrThrow().map { it.title to it.type })
    }

    /** The first page of a paged list, once presented (every list here fits in one). */
    private suspend fun <T : Any> items(flow: Flow<PagingData<T>>): List<T> = coroutineScope {
        // A presenter with no UI behind it; its event hook is empty because only the snapshot is
        // read.
        val presenter = object : PagingDataPresenter<T>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        val presented = CompletableDeferred<Unit>()
        // The first pages-updated call means the first page is in; later calls complete an already
        // completed deferred and change nothing.
        presenter.addOnPagesUpdatedListener { presented.complete(Unit) }
        // collectLatest hands each new PagingData to the presenter and cancels the collection of
        // the previous one.
        val job = launch(Dispatchers.IO) { flow.collectLatest { presenter.collectFrom(it) } }
        try {
            // Throws TimeoutCancellationException after 30 s if no page arrives.
            withTimeout(30_000) { presented.await() }
            presenter.snapshot().items
        } finally {
            // Cancelling the collector lets coroutineScope return; it would otherwise wait on the
            // open-ended paging flow.
            job.cancel()
        }
    }

    private companion object {
        const val XTREAM = "${Stubs.PROVIDER}/get.php?username=demo&password=demo123&type=m3u_plus"
    }
}
