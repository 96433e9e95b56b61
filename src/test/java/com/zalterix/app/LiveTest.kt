/*
 * Drives the Live page through its lists and search fields as a user on a 960x540dp screen would.
 * openLive gives a new device a playlist on the backend, activates it and syncs its EPG through
 * the app's repository singleton, then follows MainActivity until the category list fills. The
 * tests pick categories, type searches, mark a favourite and check it survives reopening the page,
 * and choose channels to see which player intent starts, whether the stream is fetched and how the
 * overlay lays out. row, pick and type pause after each step so the app's lists catch up.
 */
package com.zalterix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.Launch.await
import com.zalterix.app.Launch.awaitEq
import com.zalterix.app.Launch.single
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.live.CategoryAdapter
import com.zalterix.app.ui.live.ChannelAdapter
import com.zalterix.app.ui.live.LiveFragment
import com.zalterix.app.ui.player.PlayerActivity
import com.zalterix.app.ui.rail.RailVH
import com.zalterix.app.utils.DeviceUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Live section and the player, behind an Xtream playlist of the provider stand-in made active by the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class LiveTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun liveListsSearchesFavouritesAndShowsEpg() {
        val main = openLive()
        // ALL comes first, and Favoriten is absent until a channel is marked.
        assertEquals(listOf("ALL", "Kids", "News", "Sports"), categories(main))
        val catalogue = mapOf("News" to listOf("Metro 24", "Zalt News"), "Sports" to listOf("Arena One", "Goal TV", "Track and Field"),
            "Kids" to listOf("Fun Planet", "Tiny Town"))
        // Each list is sorted before comparing, so only which channels a category holds is
        // checked.
        catalogue.forEach { (cat, names) -> pick(main, R.id.rvCategories, cat); awaitEq(names) { channels(main).sorted() } }

        // The first search field filters categories: "spo" leaves only Sports besides ALL.
        type(main, R.id.etSearch, "spo")
        awaitEq(listOf("ALL", "Sports")) { categories(main) }
        // Clearing that filter and returning to ALL makes the channel search below run over all
        // seven channels.
        type(main, R.id.etSearch, "")
        pick(main, R.id.rvCategories, "ALL")
        type(main, R.id.etSearchChannels, "goal")
        awaitEq(listOf("Goal TV")) { channels(main) }
        type(main, R.id.etSearchChannels, "")
        awaitEq(7) { channels(main).size }

        // Focusing the row, without clicking it, fills the info column with that channel's title
        // and EPG.
        row(main, R.id.rvChannels, "Metro 24").itemView.requestFocus()
        val shows = listOf("City Live", "Traffic and Weather", "Evening Edition")
        // Metro 24 gives one of three shows per hour in turn, so at hour 481234 (481234 % 3 = 1)
        // now is Traffic and Weather and next is Evening Edition.
        val hour = System.currentTimeMillis() / 3_600_000
        await { main.text(R.id.tvEpgNow).takeIf { it.endsWith(shows[(hour % 3).toInt()]) } }
        assertTrue(main.text(R.id.tvEpgNext).endsWith(shows[((hour + 1) % 3).toInt()]))
        assertEquals("Metro 24", main.text(R.id.tvChannelTitle))
        live(main).requireView().findViewById<View>(R.id.infoColumn).findViewById<View>(R.id.btnFav).performClick()
        await { categories(main).takeIf { "Favoriten" in it } }
        pick(main, R.id.rvCategories, "Favoriten")
        awaitEq(listOf("Metro 24")) { channels(main) }

        // Reopening from the rail must build a new LiveFragment, so the favourite has to come back
        // from storage rather than from the old page.
        val before = live(main)
        pick(main, R.id.rvRail, app.getString(R.string.nav_live))
        await { live(main).takeIf { it !== before } }
        await { categories(main).takeIf { "Favoriten" in it } }
        pick(main, R.id.rvCategories, "Favoriten")
        awaitEq(listOf("Metro 24")) { channels(main) }
        assertEquals(View.VISIBLE, (row(main, R.id.rvChannels, "Metro 24") as ChannelAdapter.VH).btnFav.visibility)
    }

    @Test
    fun choosingAChannelPlaysItsStreamInThePlayerAndKeepsItInHistory() {
        val main = openLive()
        val player = choose(main, "Track and Field")
        val url = "${Stubs.PROVIDER}/live/demo/demo123/105.ts"
        assertEquals(url, player.getStringExtra("stream_url"))
        assertEquals("Track and Field", player.getStringExtra("channel_name"))
        // Choosing also records the name and URL, joined by ||, in the stored live history.
        assertTrue(runBlocking { single<DevicePrefsRepository>("devicePrefsRepositoryProvider").liveHistory.first() }
            .contains("Track and Field||$url"))
        // Only log lines after this point count, so an earlier fetch of the same stream can't end
        // the wait.
        val seen = Stubs.log().length
        val screen = Launch.start(player)
        // Up to 60 s, since the player must open the stream over the network first.
        await(60) { Stubs.log().drop(seen).takeIf { "GET /live/demo/demo123/105.ts" in it } }
        // With the controls shown, the overlay's name block and buttons stay above the player's time bar.
        screen.findViewById<PlayerView>(R.id.fullPlayerView).showController()
        Launch.idle()
        // Vertical position within the window, so views in different parents can be compared.
        fun top(id: Int) = IntArray(2).also { screen.findViewById<View>(id).getLocationInWindow(it) }[1]
        for (id in listOf(R.id.overlayLeft, R.id.overlayRight)) assertTrue(top(id) + screen.findViewById<View>(id).height <= top(androidx.media3.ui.R.id.exo_progress))
        assertEquals(screen.findViewById<View>(R.id.overlayBtnEpg).height, screen.findViewById<View>(R.id.overlayBtnFavorite).height)
    }

    @Test
    fun externalPlayerNotInstalledFallsBackToTheBuiltInPlayer() {
        val main = openLive()
        // A package that nothing in the test installs.
        runBlocking { single<DevicePrefsRepository>("devicePrefsRepositoryProvider").setExternalPlayerPkg("org.videolan.vlc") }
        // As on a device: an intent nothing installed can take throws ActivityNotFoundException.
        shadowOf(app).checkActivities(true)
        // The chosen channel still starts PlayerActivity with its own stream.
        val player = choose(main, "Fun Planet")
        assertEquals("${Stubs.PROVIDER}/live/demo/demo123/107.ts", player.getStringExtra("stream_url"))
    }

    /** Adds an Xtream playlist at the backend for a fresh device, lets the app take it and its EPG, opens MainActivity. */
    private fun openLive(): Activity {
        Stubs.start()
        // Nanosecond time in hex gives each call a new Android id and so a device with no
        // playlists from earlier tests.
        Launch.device(java.lang.Long.toHexString(System.nanoTime()))
        Stubs.addPlaylist(DeviceUtils.getDeviceKey(app), "Demo", "xtream", "${Stubs.PROVIDER}/get.php?username=demo&password=demo123")
        val repo = single<PlaylistRepository>("playlistRepositoryProvider")
        runBlocking {
            // The !! fails if the playlist just added isn't found.
            repo.activatePlaylist(repo.getActiveOrFirstPlaylistLocalFirst()!!).getOrThrow()
            repo.syncEpgForActivePlaylist().getOrThrow()
        }
        val main = Launch.follow(Intent(app, MainActivity::class.java))
        // More than one entry means the list holds categories besides ALL, so the channels have
        // loaded.
        await { categories(main).takeIf { it.size > 1 } }
        return main
    }

    private fun choose(main: Activity, name: String): Intent {
        row(main, R.id.rvChannels, name).itemView.performClick()
        // The intent is returned without being started, so callers can inspect it or start it
        // themselves.
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, next.component?.className)
        return next
    }

    /** The Live section the shell shows now. */
    private fun live(a: Activity) = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.mainHost)!!
        .childFragmentManager.findFragmentById(R.id.contentHost) as LiveFragment

    private fun categories(a: Activity) = (live(a).requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter as CategoryAdapter).currentList.map { it.title }
    private fun channels(a: Activity) = (live(a).requireView().findViewById<RecyclerView>(R.id.rvChannels).adapter as ChannelAdapter).currentList.map { it.name }
    private fun Activity.text(id: Int) = live(this).requireView().findViewById<TextView>(id).text.toString()

    private fun type(a: Activity, id: Int, text: String) { live(a).requireView().findViewById<EditText>(id).setText(text); Launch.idle(400) }

    /** The row of [list] that shows [label], scrolled into view. */
    private fun row(a: Activity, list: Int, label: String): RecyclerView.ViewHolder {
        // The rail belongs to the activity, the other lists to the Live page.
        val rv = (if (list == R.id.rvRail) a.window.decorView else live(a).requireView()).findViewById<RecyclerView>(list)
        for (i in 0 until rv.adapter!!.itemCount) {
            // Scrolling each position into view and idling makes the adapter bind it, so the
            // holder can be found; the !! fails if it isn't.
            rv.scrollToPosition(i); Launch.idle(50)
            val h = rv.findViewHolderForAdapterPosition(i)!!
            // Each adapter's holder keeps its label in a different view.
            val shown = when (h) { is CategoryAdapter.VH -> h.title.text; is ChannelAdapter.VH -> h.tvName.text; else -> (h as RailVH).label.text }
            if (shown == label) return h
        }
        throw AssertionError("$label not in the list")
    }

    /**
     * The 300 ms idle lets the selection reach the lists it updates before the next step.
     */
    private fun pick(a: Activity, list: Int, label: String) { row(a, list, label).itemView.performClick(); Launch.idle(300) }

}
