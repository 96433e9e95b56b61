/*
 * Builds the live-TV category list and the filtered, sorted channel list for the active playlist,
 * and exposes both as LiveData. On creation it starts one coroutine that loads channels, plus one
 * collector per preference flow; each collector stores its value in a field and rebuilds what
 * depends on it. All rebuilding reads the same shared fields: all channels, the selected category,
 * the search terms, the sort modes, the hidden categories and the stream format. Every path
 * therefore ends in buildCategories and/or applyFilter using the current selection, and publishes
 * with postValue.
 */
package com.zalterix.app.ui.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.model.CategoryUi
import com.zalterix.app.ui.model.ChannelUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class LiveViewModel @Inject constructor(
    private val playlistRepo: PlaylistRepository,
    private val channelRepo: ChannelRepository,
    private val prefs: DevicePrefsRepository
) : ViewModel() {

    /**
     * Set only by loadInitial when a playlist is found; setFavorite prefers this id over the
     * repository's active id.
     */
    private var currentPlaylist: Playlist? = null

    private val _categories = MutableLiveData<List<CategoryUi>>(emptyList())
    val categories: LiveData<List<CategoryUi>> = _categories

    private val _channels = MutableLiveData<List<ChannelUi>>(emptyList())
    val channels: LiveData<List<ChannelUi>> = _channels

    /**
     * Every published list is derived from this full set of live channels; it is replaced on load
     * and patched in place by setFavorite.
     */
    private var allChannels: List<Channel> = emptyList()
    /**
     * Null means nothing has been chosen yet, and applyFilter treats it like CAT_ALL. Each
     * applyFilter call stores its argument here, so later rebuilds keep the current view.
     */
    private var selectedCategoryId: String? = null
    /**
     * Category order: "za" is descending ignoring case, "custom" follows customCatOrder, and any
     * other value is ascending ignoring case.
     */
    private var sortMode: String = "default"
    private var customCatOrder: List<String> = emptyList()
    private var chanSortMode: String = "default"
    private var favSortMode: String = "default"
    private var customOrder: List<String> = emptyList() // channel ids custom order
    private var customFavOrder: List<String> = emptyList()
    /**
     * Target stream suffix used by transformedUrl; it is "ts" until the preference flow emits.
     */
    private var liveFormat: String = "ts"
    /**
     * Group titles dropped from the category list and from the ALL view. selectCategory with such
     * an id still shows its channels, and the ALL count still includes them.
     */
    private var hiddenCats: Set<String> = emptySet()
    private var searchQuery: String = ""
    private var categorySearchQuery: String = "" // Separater Suchbegriff für Kategorien

    companion object {
        private const val CAT_ALL = "ALL"
        private const val CAT_FAV = "FAV"
    }

    /**
     * Loading and the collectors run as separate coroutines, so their updates can arrive in any
     * order. A collector may fire while the channel list is still empty; that is harmless because
     * each update re-derives everything from the current fields.
     */
    init {
        loadInitial()
        observeSort()
        observeCustomCategoryOrder()
        observeChannelSort()
        observeFavoriteSort()
        observeCustomOrders()
        observeLiveFormat()
        observeHiddenCategories()
    }

    /**
     * Clears both lists when no playlist is found locally or remotely.
     */
    private fun loadInitial() = viewModelScope.launch {
        val pl = playlistRepo.getActiveOrFirstPlaylistLocalFirst()
        if (pl == null) {
            android.util.Log.w("LiveViewModel", "No playlist found (local+remote)")
            _categories.postValue(emptyList())
            _channels.postValue(emptyList())
            return@launch
        }
        currentPlaylist = pl
        android.util.Log.d("LiveViewModel", "Loading channels for playlist: ${pl.name} (${pl.id})")
        loadChannels(pl)
    }

    /**
     * If the local query succeeds but returns nothing, this forces a download through getChannels
     * and queries again, but only if the download succeeds. If the download fails, res stays the
     * empty success, so the screen shows just ALL with count 0.
     */
    private suspend fun loadChannels(playlist: Playlist) {
        android.util.Log.d("LiveViewModel", "Calling channelRepo.getLiveChannelsForPlaylist for: ${playlist.id}")
        var res = channelRepo.getLiveChannelsForPlaylist(playlist.id)
        
        // Wenn lokale DB leer ist, erzwinge einen vollständigen Refresh (Download)
        if (res.isSuccess && res.getOrNull().isNullOrEmpty()) {
            android.util.Log.w("LiveViewModel", "No live channels found locally, triggering forceRefresh download")
            run {
                val refreshed = channelRepo.getChannels(playlist, forceRefresh = true)
                if (refreshed.isSuccess) {
                    res = channelRepo.getLiveChannelsForPlaylist(playlist.id)
                } else {
                    android.util.Log.e("LiveViewModel", "ForceRefresh failed: ${refreshed.exceptionOrNull()?.message}")
                }
            }
        }

        if (res.isSuccess) {
            allChannels = res.getOrNull().orEmpty()
            android.util.Log.d("LiveViewModel", "Loaded ${allChannels.size} live channels")
            buildCategories()
            // Reuses the stored selection, so a reload keeps the user's current category.
            applyFilter(selectedCategoryId)
        } else {
            android.util.Log.e("LiveViewModel", "Failed to load channels: ${res.exceptionOrNull()?.message}")
            _categories.postValue(emptyList())
            _channels.postValue(emptyList())
        }
    }

    private fun observeSort() = viewModelScope.launch {
        prefs.liveCategorySort.collectLatest { mode ->
            sortMode = mode
            buildCategories()
            applyFilter(selectedCategoryId)
        }
    }

    /**
     * The list is rebuilt only while custom mode is active; otherwise the order is just stored,
     * and observeSort applies it once the mode switches to "custom".
     */
    private fun observeCustomCategoryOrder() = viewModelScope.launch {
        prefs.liveCategoryCustomOrder.collectLatest { order ->
            customCatOrder = order
            if (sortMode == "custom") {
                buildCategories()
                applyFilter(selectedCategoryId)
            }
        }
    }

    private fun observeChannelSort() = viewModelScope.launch {
        prefs.liveChannelSort.collectLatest { mode ->
            chanSortMode = mode
            applyFilter(selectedCategoryId)
        }
    }

    private fun observeFavoriteSort() = viewModelScope.launch {
        prefs.favoriteLiveSort.collectLatest { mode ->
            favSortMode = mode
            applyFilter(selectedCategoryId)
        }
    }

    /**
     * Two independent collectors: the channel order applies to every view except FAV, and the
     * favourite order applies only to FAV.
     */
    private fun observeCustomOrders() {
        viewModelScope.launch {
            prefs.liveChannelCustomOrder.collectLatest { order ->
                customOrder = order
                applyFilter(selectedCategoryId)
            }
        }
        viewModelScope.launch {
            prefs.favoriteLiveCustomOrder.collectLatest { order ->
                customFavOrder = order
                applyFilter(selectedCategoryId)
            }
        }
    }

    /**
     * Category entries keep their insertion order: ALL first, then FAV, then the groups in sorted
     * order. For example, groups Sport (2), news (1) and one channel with no group give ALL=4 and
     * then news, Sport. A channel without a group is counted only in ALL, and channel search never
     * changes these counts.
     */
    private fun buildCategories() {
        android.util.Log.d("LiveViewModel", "buildCategories: total=${allChannels.size} channels, categorySearchQuery='$categorySearchQuery'")
        val favCount = allChannels.count { it.favorite }
        val categories = mutableMapOf<String, CategoryUi>()
        categories[CAT_ALL] = CategoryUi(CAT_ALL, "ALL", allChannels.size)
        // FAV is listed only when at least one channel is a favourite.
        if (favCount > 0) categories[CAT_FAV] = CategoryUi(CAT_FAV, "Favoriten", favCount)
        
        val counts = allChannels.mapNotNull { it.groupTitle }.groupingBy { it }.eachCount()
        // Custom example: with customCatOrder = [Sport] and groups News, Kids, Sport, the order is
        // Sport, Kids, News, because unlisted groups follow alphabetically by their lowercase
        // name.
        val ordered = when (sortMode) {
            "za" -> counts.keys.sortedWith(String.CASE_INSENSITIVE_ORDER).reversed()
            "custom" -> counts.keys.sortedWith(compareBy(
                { customCatOrder.indexOf(it).takeIf { idx -> idx >= 0 } ?: Int.MAX_VALUE },
                { it.lowercase() }
            ))
            else -> counts.keys.sortedWith(String.CASE_INSENSITIVE_ORDER)
        }
        
        // Filter Kategorien nach Suchbegriff
        val filteredKeys = if (categorySearchQuery.isNotEmpty()) {
            // Case-insensitive substring match; ALL and FAV were inserted earlier and stay visible
            // whatever the query.
            ordered.filter { key -> key.contains(categorySearchQuery, ignoreCase = true) }
        } else {
            ordered
        }
        
        filteredKeys.forEach { key ->
            // Überspringe ausgeblendete Kategorien
            if (key !in hiddenCats) {
                val cnt = counts[key] ?: 0
                categories[key] = CategoryUi(key, key, cnt)
            }
        }
        android.util.Log.d("LiveViewModel", "Posting ${categories.size} categories to UI (after category search filter)")
        _categories.postValue(categories.values.toList())
    }

    /**
     * Steps run in this order: category subset, then search, then ordering, then URL rewrite and
     * UI mapping.
     */
    private fun applyFilter(categoryId: String?) {
        selectedCategoryId = categoryId
        android.util.Log.d("LiveViewModel", "applyFilter: categoryId=$categoryId, allChannels=${allChannels.size}, searchQuery='$searchQuery'")
        val base = when {
            // Channels without a group stay in ALL even though they have no category entry of
            // their own.
            categoryId == null || categoryId == CAT_ALL -> allChannels.filter { it.groupTitle == null || it.groupTitle !in hiddenCats } // Filter ausgeblendete Kategorien
            categoryId == CAT_FAV -> allChannels.filter { it.favorite }
            else -> allChannels.filter { it.groupTitle == categoryId }
        }
        
        // Filter Channels nach Suchbegriff
        val searchFiltered = if (searchQuery.isNotEmpty()) {
            // Matching on group title too means a query equal to a group name returns that whole
            // group in ALL.
            base.filter { channel ->
                channel.title.contains(searchQuery, ignoreCase = true) ||
                (channel.groupTitle?.contains(searchQuery, ignoreCase = true) == true)
            }
        } else base
        
        // The FAV view uses the favourite-specific mode and custom order.
        val sorted = if (categoryId == CAT_FAV) {
            applyOrdering(searchFiltered, favSortMode, customFavOrder)
        } else {
            applyOrdering(searchFiltered, chanSortMode, customOrder)
        }
        android.util.Log.d("LiveViewModel", "Posting ${sorted.size} channels to UI (after search filter)")
        _channels.postValue(sorted.map { toUi(it, transformedUrl(it.streamUrl)) })
    }

    /**
     * "default" or any unknown mode keeps the repository order. Custom example: with custom = [c3,
     * c1] and channels c1 "B", c2 "A", c3 "Z", the result is c3, c1, c2.
     */
    private fun applyOrdering(list: List<Channel>, mode: String, custom: List<String>): List<Channel> {
        return when (mode) {
            "az" -> list.sortedBy { it.title.lowercase() }
            "za" -> list.sortedByDescending { it.title.lowercase() }
            "custom" -> list.sortedWith(compareBy(
                { val idx = custom.indexOf(it.id); if (idx >= 0) idx else Int.MAX_VALUE },
                { it.title.lowercase() }
            ))
            else -> list
        }
    }

    fun selectCategory(id: String) {
        applyFilter(id)
    }

    fun prefetchCategory(id: String) { /* no network */ }

    fun play(channel: ChannelUi) {
        // No playback/network operations here.
    }

    /**
     * Input is trimmed, so a blank query turns searching off; only the channel list is affected.
     */
    fun filterChannels(query: String) {
        searchQuery = query.trim()
        android.util.Log.d("LiveViewModel", "filterChannels: query='$searchQuery'")
        applyFilter(selectedCategoryId)
    }
    
    /**
     * Only the category list is rebuilt; the channel list keeps its current selection and search.
     */
    fun filterCategories(query: String) {
        categorySearchQuery = query.trim()
        android.util.Log.d("LiveViewModel", "filterCategories: query='$categorySearchQuery'")
        buildCategories() // Re-build mit neuem Filter
    }

    /**
     * Starts a fresh load that re-reads the active playlist, keeping the selection and search
     * terms.
     */
    fun reload() { loadInitial() }

    /**
     * Falls back to the repository's active id when nothing was loaded, and returns quietly if
     * neither id exists. On success it patches the in-memory list instead of reloading, then
     * rebuilds both lists so the FAV count and entry appear or disappear. If the last favourite is
     * removed while FAV is selected, the selection stays FAV and the channel list becomes empty.
     */
    fun setFavorite(channelId: String, wantFav: Boolean) {
        val pid = currentPlaylist?.id ?: playlistRepo.getActivePlaylistId()
        if (pid.isNullOrEmpty()) return
        viewModelScope.launch {
            val result = channelRepo.setFavorite(pid, channelId, wantFav)
            if (result.isSuccess) {
                // Update local cache quickly
                allChannels = allChannels.map { if (it.id == channelId) it.copy(favorite = wantFav) else it }
                buildCategories()
                applyFilter(selectedCategoryId)
            }
        }
    }

    /**
     * number is always null, and a channel without a group gets an empty categoryId.
     */
    private fun toUi(ch: Channel, streamUrl: String = ch.streamUrl): ChannelUi = ChannelUi(
        id = ch.id,
        name = ch.title,
        number = null,
        logoUrl = ch.logoUrl,
        isFavorite = ch.favorite,
        streamUrl = streamUrl,
        categoryId = ch.groupTitle ?: ""
    )

    /**
     * Null becomes an empty string and a blank URL is returned unchanged. A URL is rewritten only
     * when its suffix matches the opposite format, and any unknown format leaves it as is.
     */
    private fun transformedUrl(url: String?): String {
        if (url.isNullOrBlank()) return url ?: ""
        return when (liveFormat) {
            "m3u8" -> if (url.endsWith(".ts", ignoreCase = true)) url.dropLast(3) + "m3u8" else url
            "ts" -> if (url.endsWith(".m3u8", ignoreCase = true)) url.dropLast(5) + "ts" else url
            else -> url
        }
    }

    /**
     * A format change only re-maps channel URLs, so categories are not rebuilt.
     */
    private fun observeLiveFormat() = viewModelScope.launch {
        prefs.liveStreamFormat.collectLatest { fmt ->
            liveFormat = fmt
            applyFilter(selectedCategoryId)
        }
    }

    /**
     * Hidden groups affect both the category list and the ALL view, so both are rebuilt.
     */
    private fun observeHiddenCategories() = viewModelScope.launch {
        prefs.hiddenLiveCategories.collectLatest { hidden ->
            hiddenCats = hidden
            buildCategories()
            applyFilter(selectedCategoryId)
        }
    }
    
}
