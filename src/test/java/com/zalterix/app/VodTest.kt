/*
 * Drives MainActivity's Movies, Series, details and Home screens under Robolectric against the
 * active provider's Xtream playlist, checking what the grids and rows show and which stream URL
 * the player receives. Before each test, the provider and backend are started, the active playlist
 * id is read, the channel repository is taken, and MainActivity is launched. The private grid
 * helper runs one shared script of category, search, favourite and sort checks for both VOD pages.
 * Every page test first goes through openPage, which returns the page only after its grid's loaded
 * items match the expected titles, so view-holder lookups that follow find bound rows.
 */
package com.zalterix.app

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.Launch.await
import com.zalterix.app.Launch.awaitEq
import com.zalterix.app.Launch.single
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.ui.home.HomeVodFragment
import com.zalterix.app.ui.player.PlayerActivity
import com.zalterix.app.ui.vod.VodAdapter
import com.zalterix.app.ui.vod.VodCategoryAdapter
import com.zalterix.app.ui.vod.VodDetailsFragment
import com.zalterix.app.ui.vod.VodListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Movies, Series, their details and Home, with the provider stand-in's Xtream playlist active. */
@RunWith(RobolectricTestRunner::class)
class VodTest {
    /**
     * A fresh activity is launched before each test, so no focus, filter or sort state carries
     * over between tests.
     */
    private lateinit var main: MainActivity
    private lateinit var channels: ChannelRepository
    /**
     * The active provider's playlist id, passed to every repository and DAO call so that writes
     * such as favourites land in the playlist the screens show.
     */
    private lateinit var playlistId: String
    /**
     * Listed in alphabetical order, which is the grid's default order: sort position 0 must show
     * exactly this list and position 1 its reverse.
     */
    private val movies = listOf("Iron Harbor", "Night Runner", "Office Ghosts", "Red Canyon", "The Wrong Wedding")
    // A series card shows its series key (the lower-cased title) with the first letter raised.
    private val series = listOf("Cold files", "Harbor lights", "Machines of tomorrow", "Wild coasts")

    @Before
    fun activeProvider() {
        Stubs.start()
        val app = RuntimeEnvironment.getApplication()
        playlistId = Launch.activeProvider().id
        // The repository taken from the app's singletons; grid uses it to mark favourites and to
        // reach the channel DAO directly.
        channels = single("channelRepositoryProvider")
        main = Launch.start(Intent(app, MainActivity::class.java)) as MainActivity
    }

    /**
     * Worked case: Comedy narrows to two titles, the lower-case query "runner" still matches
     * "Night Runner", and "Red Canyon" becomes the only favourite.
     */
    @Test
    fun moviesGridFollowsCategorySearchFavouritesAndSort() =
        grid(R.string.nav_movies, R.dimen.vod_movie_w, listOf("ALL", "Action", "Comedy"), movies,
            "Comedy" to listOf("Office Ghosts", "The Wrong Wedding"), "runner" to listOf("Night Runner"), "Red Canyon")

    /**
     * The series titles here are in the card form, so "coast" matching "Wild coasts" and the
     * favourite "Cold files" are compared as shown on screen.
     */
    @Test
    fun seriesGridFollowsCategorySearchFavouritesAndSort() =
        grid(R.string.nav_series, R.dimen.vod_series_w, listOf("ALL", "Documentary", "Drama"), series,
            "Drama" to listOf("Cold files", "Harbor lights"), "coast" to listOf("Wild coasts"), "Cold files")

    @Test
    fun movieDetailsShowTitleAndPlayTheMovieThenBackReturnsToTheList() {
        val grid = openPage(R.string.nav_movies, movies).findViewById<RecyclerView>(R.id.rvVod)
        // Position 0 is "Iron Harbor", the first title in the default order.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = await { Launch.content(main) as? VodDetailsFragment }.requireView()
        assertEquals("Iron Harbor", details.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(main.getString(R.string.movies_title), details.findViewById<TextView>(R.id.typeLabel).text.toString())
        // Year, duration and rating: the stand-in's titles carry no year and its Xtream rows give no duration or rating.
        assertEquals("", details.findViewById<TextView>(R.id.meta).text.toString())
        details.findViewById<TextView>(R.id.btnPlay).performClick()
        assertPlays("${Stubs.PROVIDER}/movie/demo/demo123/201.mp4")
        // Back must pop the details and leave the list fragment as the content again.
        main.onBackPressedDispatcher.onBackPressed()
        await { Launch.content(main) as? VodListFragment }
    }

    @Test
    fun seriesDetailsListEpisodesAndAnEpisodePlays() {
        val grid = openPage(R.string.nav_series, series).findViewById<RecyclerView>(R.id.rvVod)
        // Position 1 is "Harbor lights", the second series in default order.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = await { Launch.content(main) as? VodDetailsFragment }.requireView()
        assertEquals("Harbor lights", details.findViewById<TextView>(R.id.title).text.toString())
        val episodes = details.findViewById<RecyclerView>(R.id.rvEpisodes)
        await { episodes.findViewHolderForAdapterPosition(0) }
        // Reads only the attached children, so it lists the rows laid out rather than every
        // adapter item.
        val titles = (0 until episodes.childCount).map { episodes.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        // The episode row reads "Harbor Lights" with every word capitalised, unlike the series
        // card's "Harbor lights", and the series has exactly one episode row.
        assertEquals(listOf("Harbor Lights"), titles)
        episodes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The URL passed is the episode's series stream, not one for the series as a whole.
        assertPlays("${Stubs.PROVIDER}/series/demo/demo123/301")
    }

    @Test
    fun homeShowsLatestMoviesAndSeriesAndTheHeroFollowsFocus() {
        val home = Launch.open<HomeVodFragment>(main, R.string.nav_home).requireView()
        val rowMovies = home.findViewById<RecyclerView>(R.id.rvLatestMovies)
        val rowSeries = home.findViewById<RecyclerView>(R.id.rvLatestSeries)
        fun titles(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        // Both rows must hold every title before their children are read.
        awaitEq(movies.size) { rowMovies.adapter!!.itemCount }
        awaitEq(series.size) { rowSeries.adapter!!.itemCount }
        Launch.idle(200)
        // Series titles are compared lower-cased because a card raises only the first letter of
        // the stored key.
        assertTrue(titles(rowMovies).all { it in movies } && titles(rowSeries).all { it.lowercase() in series.map(String::lowercase) })
        val hero = home.findViewById<TextView>(R.id.tvHeroTitle)
        // With nothing focused yet, the hero shows the first latest series.
        assertEquals(titles(rowSeries)[0], hero.text.toString())
        // Focusing the second movie card must move the hero to that movie.
        rowMovies.getChildAt(1).requestFocus()
        Launch.idle(200)
        assertEquals(titles(rowMovies)[1], hero.text.toString())
    }


    @Test
    fun seriesOpenedAfterMoviesKeepsHomesLatestMovies() {
        // Reads the DAO directly to see when each page's refresh has rewritten the stored rows.
        val dao = channels.playlistRepository.channelDao
        // Each page force-refreshes its kind once (the stand-in has fewer than 10 categories): wait for that rewrite.
        for ((nav, latest) in listOf(R.string.nav_movies to dao::getLatestMovies, R.string.nav_series to dao::getLatestSeries)) {
            // Taken before the page opens, so only rows rewritten after that moment satisfy the
            // wait.
            val since = System.currentTimeMillis()
            Launch.open<VodListFragment>(main, nav)
            // The limit of 99 is above the 5 movies and 4 series, so every row of the kind is
            // checked for a fresh lastUpdated.
            await { runBlocking { latest(playlistId, 99) }.takeIf { it.isNotEmpty() && it.all { row -> row.lastUpdated >= since } } }
        }
        val home = Launch.open<HomeVodFragment>(main, R.string.nav_home).requireView()
        // After the series refresh, Home still lists all five movies, so rewriting series rows did
        // not drop the movie rows.
        awaitEq(movies.size) { home.findViewById<RecyclerView>(R.id.rvLatestMovies).adapter!!.itemCount }
    }


    @Test
    fun upOnTheFirstCategoryWrapsToTheLastAndUpInTheGridStaysInItsColumn() {
        val v = openPage(R.string.nav_movies, movies)
        val catRv = v.findViewById<RecyclerView>(R.id.rvVodCategories)
        val gridRv = v.findViewById<RecyclerView>(R.id.rvVod)
        // Three categories: ALL, Action and Comedy.
        awaitEq(3) { catRv.adapter!!.itemCount }
        Launch.idle(200)
        fun up(rv: RecyclerView): Int? {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
            Launch.idle(200)
            // Null when focus has left this list, which would fail the position assertions below.
            return rv.focusedChild?.let(rv::getChildAdapterPosition)
        }
        assertTrue(catRv.getChildAt(0).requestFocus())
        // Up on the first category wraps to position 2, Comedy, and focusing it applies the
        // category, which narrows the grid to its two movies.
        assertEquals(2, up(catRv))
        awaitEq(2) { gridRv.adapter!!.itemCount }
        gridRv.getChildAt(1).requestFocus()
        // Up from the card at position 1 keeps focus on that card, so it neither jumps to the
        // other column nor leaves the grid.
        assertEquals(1, up(gridRv))
    }

    /** One VOD page: its categories and poster cards, then each control narrowing or reordering the grid. */
    private fun grid(nav: Int, posterW: Int, cats: List<String>, all: List<String>, cat: Pair<String, List<String>>,
                     query: Pair<String, List<String>>, fav: String) {
        val v = openPage(nav, all)
        val catRv = v.findViewById<RecyclerView>(R.id.rvVodCategories)
        val gridRv = v.findViewById<RecyclerView>(R.id.rvVod)
        // Reads the paging adapter's loaded snapshot, so it covers every loaded title, not only
        // the cards on screen.
        fun shown() = (gridRv.adapter as VodAdapter).snapshot().items.map { it.title }
        // The category list is compared whole, with ALL first.
        awaitEq(cats) { (catRv.adapter as VodCategoryAdapter).currentList }
        Launch.idle(200)
        val card = gridRv.getChildAt(0)
        assertEquals(all[0], card.findViewById<TextView>(R.id.title).text.toString())
        // Each page sets its poster width from its own dimension: movies and series use different
        // ones.
        assertEquals(main.resources.getDimensionPixelSize(posterW), card.findViewById<ImageView>(R.id.poster).layoutParams.width)

        catRv.findViewHolderForAdapterPosition(cats.indexOf(cat.first))!!.itemView.performClick()
        awaitEq(cat.second) { shown() }
        // Position 0 is ALL, which must bring back the full list.
        catRv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitEq(all) { shown() }

        val input = v.findViewById<EditText>(R.id.inputVodQuery)
        input.setText(query.first)
        awaitEq(query.second) { shown() }
        // Clearing the query must restore every title.
        input.setText("")
        awaitEq(all) { shown() }

        runBlocking {
            // Matched with ignoreCase because a series is stored under its lower-case key while
            // fav uses the card form; single throws unless exactly one result has that title.
            val id = channels.search(playlistId, fav).getOrThrow().single { it.title.equals(fav, ignoreCase = true) }.id
            channels.setFavorite(playlistId, id, true)
        }
        val favOnly = v.findViewById<android.widget.CompoundButton>(R.id.cbFavOnly)
        // The favourites-only box must narrow the grid to the single favourite set above.
        favOnly.isChecked = true
        awaitEq(listOf(fav)) { shown() }
        favOnly.isChecked = false
        awaitEq(all) { shown() }

        val sort = v.findViewById<Spinner>(R.id.spnSort)
        // Sort position 1 must show the default order reversed.
        sort.setSelection(1)
        awaitEq(all.reversed()) { shown() }
        // Newest: latest stored first, then by title; the category's last title is stored latest.
        val dao = channels.playlistRepository.channelDao
        // Adds 60,000 ms, one minute, to the category's last title so that it is strictly the
        // newest row, e.g. "The Wrong Wedding" for Comedy or "Harbor lights" for Drama.
        runBlocking { dao.search(playlistId, cat.second.last()).single().let { dao.upsert(listOf(it.copy(lastUpdated = it.lastUpdated + 60_000))) } }
        // The expected Newest order is rebuilt from the stored rows with the same rule,
        // lastUpdated descending and then title, and lower-cased to match stored series keys.
        val newest = runBlocking { if (nav == R.string.nav_series) dao.getLatestSeries(playlistId, 99) else dao.getLatestMovies(playlistId, 99) }
            .sortedWith(compareByDescending<ChannelEntity> { it.lastUpdated }.thenBy { it.title }).map { it.title.lowercase() }
        sort.setSelection(2)
        // Compared lower-cased because series cards raise the first letter.
        awaitEq(newest) { shown().map { it.lowercase() } }
        catRv.findViewHolderForAdapterPosition(cats.indexOf(cat.first))!!.itemView.performClick()
        // Within the category under Newest, the bumped title comes first, so for two titles the
        // order is exactly the reverse of cat.second.
        awaitEq(cat.second.reversed()) { shown() }
        catRv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The category is reset before the sort, so the final check covers both resets together.
        sort.setSelection(0)
        awaitEq(all) { shown() }
    }



    /** Opens a VOD page and waits until its grid shows [titles]. */
    private fun openPage(nav: Int, titles: List<String>): View {
        val v = Launch.open<VodListFragment>(main, nav).requireView()
        // Compares the loaded snapshot's titles, so it does not depend on how many cards are laid
        // out.
        awaitEq(titles) { (v.findViewById<RecyclerView>(R.id.rvVod).adapter as VodAdapter).snapshot().items.map { it.title } }
        return v
    }

    private fun assertPlays(url: String) {
        // nextStartedActivity gives null until an activity has been started, so await polls it
        // until the player launch is recorded.
        val started = await { shadowOf(main).nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(url, started.getStringExtra("stream_url"))
    }

}
