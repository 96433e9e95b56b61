/*
 * Backs a movies-and-series browsing screen. It resolves a playlist once at startup, then turns a
 * single Filters state into a cached stream of paged VodUi items and a separate LiveData list of
 * category names. The screen must call loadMovies or loadSeries before paging emits anything; the
 * setters then change the same Filters value, and each change re-queries ChannelRepository through
 * flatMapLatest. Categories are fetched on demand and reloaded from the source at most once per
 * mode when sparse. They are then filtered and ordered using preference values that background
 * collectors cache in plain fields.
 */
package com.zalterix.app.ui.vod

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.model.VodUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VodViewModel @Inject constructor(
    private val playlistRepo: PlaylistRepository,
    internal val channelRepo: ChannelRepository,
    private val prefs: DevicePrefsRepository,
) : ViewModel() {

    /**
     * Gate for the paging stream: it stays false until loadMovies or loadSeries runs, so filter
     * changes made earlier produce no query.
     */
    private var isInitialized = false
    /**
     * Mode read by refreshCategories; it is kept apart from Filters.isSeries, though the two load
     * methods set both together.
     */
    private var isSeriesMode = false
    /**
     * Null until the init coroutine resolves it. While null, category refreshes return early, the
     * demo actions report false, and paging queries run with a null playlist id.
     */
    internal var playlist: Playlist? = null
    /**
     * Per-mode guards, so a sparse category list triggers at most one forced reload for movies and
     * one for series over this ViewModel's lifetime. They are set before the reload runs, so a
     * failed reload also uses up the attempt.
     */
    private var triedReloadMoviesOnce = false
    private var triedReloadSeriesOnce = false

    /**
     * Starts empty; after each refresh it holds "ALL" followed by the visible categories.
     */
    private val _categories = MutableLiveData<List<String>>(emptyList())
    val categories: LiveData<List<String>> = _categories

    // Cached VOD category sort preferences
    private var vodCatSortMode: String = "default"
    /**
     * These fields mirror preference flows collected in init and are read only when
     * refreshCategories runs, so a preference change does not reorder the list until the next
     * refresh.
     */
    private var seriesCatSortMode: String = "default"
    private var hiddenVodCats: Set<String> = emptySet()
    private var hiddenSeriesCats: Set<String> = emptySet()
    private var customVodMovieOrder: List<String> = emptyList()
    private var customVodSeriesOrder: List<String> = emptyList()

    /**
     * version exists only to force a new emission: StateFlow drops values equal to the current
     * one, so bumping it re-runs the paging query even when every other filter is unchanged.
     */
    private val _filters = MutableStateFlow(
        Filters(
            isSeries = false,
            category = null,
            favOnly = false,
            query = "",
            sort = ChannelRepository.VodSort.AZ,
            version = 0
        )
    )
    val filters: StateFlow<Filters> = _filters.asStateFlow()

    /**
     * Updates arriving before initialization are dropped. flatMapLatest cancels the previous
     * paging source on each new Filters value, and cachedIn keeps the latest PagingData in
     * viewModelScope so resubscribing collectors share it instead of restarting the query.
     */
    val paging: Flow<PagingData<VodUi>> = _filters
        .filter { isInitialized }
        .flatMapLatest { f ->
            channelRepo.getVodPaging(
                playlistId = playlist?.id,
                isSeries = f.isSeries,
                category = f.category,
                favOnly = f.favOnly,
                query = f.query,
                sort = f.sort
            ).map { p -> p.map(::toVodUi) }
        }
        .cachedIn(viewModelScope)

    init {
        // Load active (or first) playlist using local-first strategy
        viewModelScope.launch {
            // By the time this returns, the paging query or a category refresh may already have
            // run with playlist still null.
            playlist = playlistRepo.getActiveOrFirstPlaylistLocalFirst()
            // Re-run the paging and categories that were requested before the playlist was known
            _filters.update { it.copy(version = it.version + 1) }
            // If a load method ran before the playlist arrived, its refreshCategories returned
            // early, so it is repeated here; otherwise the first load call does it.
            if (isInitialized) refreshCategories()
        }
        // Subscribe to VOD prefs
        viewModelScope.launch {
            // Each preference has its own collector that overwrites its cached field on every
            // emission for the ViewModel's lifetime.
            prefs.vodCategorySort.collectLatest { vodCatSortMode = it }
        }
        viewModelScope.launch {
            prefs.vodMovieCategoryCustomOrder.collectLatest { list -> customVodMovieOrder = list }
        }
        viewModelScope.launch {
            prefs.seriesCategorySort.collectLatest { seriesCatSortMode = it }
        }
        viewModelScope.launch {
            prefs.vodSeriesCategoryCustomOrder.collectLatest { list -> customVodSeriesOrder = list }
        }
        viewModelScope.launch {
            prefs.hiddenVodCategories.collectLatest { set -> hiddenVodCats = set }
        }
        viewModelScope.launch {
            prefs.hiddenSeriesCategories.collectLatest { set -> hiddenSeriesCats = set }
        }
    }

    /**
     * Switches to movie mode and marks the ViewModel initialized. The version bump guarantees a
     * paging emission even if isSeries was already false. The selected category, query, favourites
     * flag and sort carry over unchanged.
     */
    fun loadMovies() {
        isInitialized = true
        isSeriesMode = false
        _filters.update { it.copy(isSeries = false, version = it.version + 1) }
        refreshCategories()
    }

    /**
     * Series counterpart of loadMovies, with the same version bump and the same carry-over of the
     * other filters.
     */
    fun loadSeries() {
        isInitialized = true
        isSeriesMode = true
        _filters.update { it.copy(isSeries = true, version = it.version + 1) }
        refreshCategories()
    }

    fun setQuery(q: String) = _filters.update { it.copy(query = q) }
    /**
     * "ALL", blank strings and null all clear the category by storing null, so the "ALL" entry
     * prepended in refreshCategories maps back to no filter; for example, setCategory("  ") stores
     * null.
     */
    fun setCategory(cat: String?) = _filters.update { it.copy(category = cat?.takeIf { c -> c != "ALL" && c.isNotBlank() }) }
    fun setFavoritesOnly(only: Boolean) = _filters.update { it.copy(favOnly = only) }
    fun setSort(sort: ChannelRepository.VodSort) = _filters.update { it.copy(sort = sort) }

    private fun refreshCategories() {
        // capture current mode at call time
        val isSeries = isSeriesMode
        val pl = playlist ?: return
        // The mode was captured before launching, so a later loadMovies or loadSeries call cannot
        // change which mode this coroutine finishes for.
        viewModelScope.launch {
            var categoriesResult = channelRepo.getVodCategories(pl.id, isSeries = isSeries)
            // A failed lookup is treated the same as finding no categories, which then qualifies
            // for the forced reload below.
            var categories = categoriesResult.getOrNull() ?: emptyList()

            Log.d("VodViewModel", "refreshCategories: isSeries=$isSeries, found ${categories.size} categories: ${categories.take(5)}")

            // If we have too few categories, force-refresh once per mode
            if (categories.isEmpty() || categories.size < 10) {
                // Fewer than 10 categories, including zero, counts as sparse. With 4 movie
                // categories, the first call reloads and re-reads them, while later calls in movie
                // mode keep whatever count they get.
                val triedReload = if (isSeries) triedReloadSeriesOnce else triedReloadMoviesOnce
                if (!triedReload) {
                    if (isSeries) triedReloadSeriesOnce = true else triedReloadMoviesOnce = true
                    Log.d("VodViewModel", "Force-refreshing VOD data for ${if (isSeries) "series" else "movies"}")
                    // The playlist is fetched again with true and the two mode flags, !isSeries
                    // then isSeries. Only failure of the result is checked.
                    val refreshResult = channelRepo.getChannels(
                        pl,
                        true,
                        !isSeries,
                        isSeries
                    )
                    // On failure, the categories read before the reload, possibly empty, are still
                    // used below.
                    if (refreshResult.isFailure) {
                        Log.e("VodViewModel", "Failed to reload VOD data: ${refreshResult.exceptionOrNull()?.message}")
                    } else {
                        categoriesResult = channelRepo.getVodCategories(pl.id, isSeries = isSeries)
                        categories = categoriesResult.getOrNull() ?: emptyList()
                        Log.d("VodViewModel", "After reload: ${categories.size} categories found")
                    }
                }
            }

            // Apply sort + hidden filter
            val sortMode = if (isSeries) seriesCatSortMode else vodCatSortMode
            // Hidden names are removed before sorting, matched by exact string equality.
            val hidden = if (isSeries) hiddenSeriesCats else hiddenVodCats
            var filtered = categories.filterNot { it in hidden }

            // "az" and "za" sort case-insensitively, with "za" reversing that order; any other
            // mode, including "default", keeps the repository order.
            when (sortMode) {
                "az" -> filtered = filtered.sortedWith(String.CASE_INSENSITIVE_ORDER)
                "za" -> filtered = filtered.sortedWith(String.CASE_INSENSITIVE_ORDER).reversed()
                "custom" -> {
                    // Categories listed in the custom order come first, in that order; unlisted
                    // ones get Int.MAX_VALUE and follow alphabetically by lowercase name. Example:
                    // order [Drama, Action] with categories [comedy, Action, Drama, anime] gives
                    // Drama, Action, anime, comedy.
                    val order = if (isSeries) customVodSeriesOrder else customVodMovieOrder
                    filtered = filtered.sortedWith(
                        compareBy<String> { order.indexOf(it).let { idx -> if (idx == -1) Int.MAX_VALUE else idx } }
                            .thenBy { it.lowercase() }
                    )
                }
                else -> { }
            }

            // "ALL" is always first, even when every category is hidden.
            _categories.postValue(listOf("ALL") + filtered)
        }
    }

    /**
     * Deletes demo entries for the current playlist, then refreshes categories whether or not the
     * delete succeeded; onDone reports only the delete result.
     */
    fun removeDemoVod(onDone: (Boolean) -> Unit) {
        // With no playlist, the callback gets false immediately and nothing is launched.
        val pl = playlist ?: return onDone(false)
        viewModelScope.launch {
            val res = channelRepo.deleteDemoVod(pl.id)
            // refreshCategories starts its own coroutine, so onDone runs before the new category
            // list is posted.
            refreshCategories()
            onDone(res.isSuccess)
        }
    }

    fun importDemoVod(onDone: (Boolean) -> Unit) {
        val pl = playlist ?: return onDone(false)

        viewModelScope.launch {
            // Six movies and two three-episode series, all in season 1; some entries have an empty
            // groupTitle.
            val demoChannels = listOf(
                // Demo Movies
                Channel(
                    id = "demo_movie_1",
                    title = "Big Buck Bunny",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4",
                    logoUrl = null,
                    groupTitle = "Animation",
                    type = ChannelType.VOD_MOVIE,
                    description = "Open movie short film",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),
                Channel(
                    id = "demo_movie_2",
                    title = "Sintel",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/Sintel.mp4",
                    logoUrl = null,
                    groupTitle = "Fantasy",
                    type = ChannelType.VOD_MOVIE,
                    description = "Blender Foundation short film",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),
                Channel(
                    id = "demo_movie_3",
                    title = "Tears of Steel",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4",
                    logoUrl = null,
                    groupTitle = "",
                    type = ChannelType.VOD_MOVIE,
                    description = "Blender open movie",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),
                Channel(
                    id = "demo_movie_4",
                    title = "For Bigger Joyrides",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerJoyrides.mp4",
                    logoUrl = null,
                    groupTitle = "Action",
                    type = ChannelType.VOD_MOVIE,
                    description = "Short action clip",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),
                Channel(
                    id = "demo_movie_5",
                    title = "For Bigger Fun",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerFun.mp4",
                    logoUrl = null,
                    groupTitle = "Comedy",
                    type = ChannelType.VOD_MOVIE,
                    description = "Short comedy clip",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),
                Channel(
                    id = "demo_movie_6",
                    title = "For Bigger Blazes",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4",
                    logoUrl = null,
                    groupTitle = "Documentary",
                    type = ChannelType.VOD_MOVIE,
                    description = "Short documentary clip",
                    isSeries = false,
                    tvgId = null,
                    season = null,
                    episode = null,
                    duration = ""
                ),

                // Demo Series A — 3 episodes (same season)
                Channel(
                    id = "demo_series_a_e1",
                    title = "Demo Series A - Episode 1",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4",
                    logoUrl = null,
                    groupTitle = "Series Drama",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series A",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 1,
                    duration = ""
                ),
                Channel(
                    id = "demo_series_a_e2",
                    title = "Demo Series A - Episode 2",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/Sintel.mp4",
                    logoUrl = null,
                    groupTitle = "Series Drama",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series A",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 2,
                    duration = ""
                ),
                Channel(
                    id = "demo_series_a_e3",
                    title = "Demo Series A - Episode 3",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/TearsOfSteel.mp4",
                    logoUrl = null,
                    groupTitle = "Series Drama",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series A",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 3,
                    duration = ""
                ),

                // Demo Series B — 3 episodes (same season)
                Channel(
                    id = "demo_series_b_e1",
                    title = "Demo Series B - Episode 1",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerJoyrides.mp4",
                    logoUrl = null,
                    groupTitle = "",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series B",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 1,
                    duration = ""
                ),
                Channel(
                    id = "demo_series_b_e2",
                    title = "Demo Series B - Episode 2",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerFun.mp4",
                    logoUrl = null,
                    groupTitle = "",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series B",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 2,
                    duration = ""
                ),
                Channel(
                    id = "demo_series_b_e3",
                    title = "Demo Series B - Episode 3",
                    streamUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4",
                    logoUrl = null,
                    groupTitle = "",
                    type = ChannelType.VOD_SERIES,
                    description = "Demo series B",
                    isSeries = true,
                    tvgId = null,
                    season = 1,
                    episode = 3,
                    duration = ""
                )
            )

            // Categories are refreshed only after a successful insert; as in removeDemoVod, onDone
            // fires before the refreshed list is posted.
            val res = channelRepo.insertChannels(pl.id, demoChannels)
            if (res.isSuccess) {
                refreshCategories()
                onDone(true)
            } else {
                onDone(false)
            }
        }
    }

    /**
     * The single input to the paging query; each copy made by the setters becomes a new value that
     * flatMapLatest turns into a fresh query.
     */
    data class Filters(
        val isSeries: Boolean,
        val category: String?,
        val favOnly: Boolean,
        val query: String,
        val sort: ChannelRepository.VodSort,
        val version: Int = 0,
    )

    /**
     * Maps a Channel to VodUi.
     * - For series: uses seriesKey if available; otherwise builds a title with [buildSeriesKeyFromTitle].
     *   The first character is title-cased in both cases.
     * - For movies: uses the channel title directly.
     */
    internal fun toVodUi(channel: Channel): VodUi {
        /**
         * Series rows are titled by their group rather than the episode title, so episodes of one
         * series share a display name. For example, a seriesKey of "demo series a" becomes "Demo
         * series a", since only the first character is title-cased.
         */
        val title = if (channel.type == ChannelType.VOD_SERIES) {
            // 1. Prefer seriesKey (group identifier stored in DB)
            // 2. Fallback: key derived from the title via buildSeriesKeyFromTitle()
            channel.seriesKey?.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
                ?: buildSeriesKeyFromTitle(channel.title).replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        } else {
            // Movies keep their stored title unchanged, casing included.
            channel.title
        }

        /**
         * Every field but title passes through unchanged, for movies and series alike.
         */
        return VodUi(
            id = channel.id,
            title = title,
            posterUrl = channel.logoUrl,
            description = channel.description,
            duration = channel.duration,
            rating = channel.rating,
            streamUrl = channel.streamUrl,
        )
    }

    /**
     * Builds a lowercase series group key from a title by cutting it at the first
     * match of the episode pattern.
     */
    private fun buildSeriesKeyFromTitle(title: String): String {
        // The key comes from the lowercased title, so capitals in the original are lost, and
        // toVodUi restores only the first character.
        val lowerTitle = title.lowercase()
        val episodePattern = Regex(
            "",
            RegexOption.IGNORE_CASE
        )
        // With no match, the whole lowercased title is the key. When the match starts at position
        // 0, the empty prefix falls back to the whole lowercased title.
        return episodePattern.find(lowerTitle)?.let { match ->
            // Keep the text before the match; fall back to the whole title if nothing is left
            lowerTitle.substring(0, match.range.first).trim(*charArrayOf()).ifEmpty { lowerTitle }
        } ?: lowerTitle.trim(*charArrayOf())
    }
}
