/*
 * Bridges stored device preferences and a settings screen: each preference flow from
 * DevicePrefsRepository becomes an eagerly shared StateFlow, and each setter writes back through a
 * coroutine in viewModelScope without waiting. A written value reaches the UI only when the
 * repository flow emits it again, so setters and StateFlows stay linked through the repository. On
 * creation, two independent coroutines fetch the first device playlist and fill private
 * MutableStateFlows with live categories, live channels and movie and series VOD categories. The
 * suspend functions at the end (theme write, theme read, EPG sync, parental password change) run
 * in the caller's coroutine and return only after the repository call finishes.
 */
package com.zalterix.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds no preference values of its own; every public StateFlow mirrors either a repository flow
 * or a list loaded once during init.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val prefs: DevicePrefsRepository,
    private val playlistRepo: PlaylistRepository,
    private val channelRepo: ChannelRepository
) : ViewModel() {

    /**
     * SharingStarted.Eagerly starts collecting at construction, so .value stays current even with
     * no subscriber. Until the first emission .value is the initial argument, so null here can
     * mean either not yet loaded or a stored null.
     */
    val language = prefs.language.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * toggleTime24h negates this cached value. If it runs before the first emission, it reads the
     * initial true and writes false, whatever is stored.
     */
    val time24h = prefs.time24h.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val externalPlayerPkg = prefs.externalPlayerPkg.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val parentalPasswordSet = prefs.parentalPasswordSet.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Sort modes are plain strings passed through unchanged; "default" is only the value shown
     * before the repository emits.
     */
    val liveCategorySort = prefs.liveCategorySort.stateIn(viewModelScope, SharingStarted.Eagerly, "default")
    val vodCategorySort = prefs.vodCategorySort.stateIn(viewModelScope, SharingStarted.Eagerly, "default")
    val seriesCategorySort = prefs.seriesCategorySort.stateIn(viewModelScope, SharingStarted.Eagerly, "default")
    val liveChannelSort = prefs.liveChannelSort.stateIn(viewModelScope, SharingStarted.Eagerly, "default")
    val favoriteLiveSort = prefs.favoriteLiveSort.stateIn(viewModelScope, SharingStarted.Eagerly, "default")
    val liveStreamFormat = prefs.liveStreamFormat.stateIn(viewModelScope, SharingStarted.Eagerly, "ts")
    /**
     * Hidden categories are sets of strings, so adding one name twice has no effect.
     */
    val hiddenLiveCategories = prefs.hiddenLiveCategories.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenVodCategories = prefs.hiddenVodCategories.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    val hiddenSeriesCategories = prefs.hiddenSeriesCategories.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    
    val allowProtocol = prefs.allowProtocol.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val deviceType = prefs.deviceType.stateIn(viewModelScope, SharingStarted.Eagerly, "tv")
    val showClock = prefs.showClock.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val hideLivePage = prefs.hideLivePage.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val hideMoviesPage = prefs.hideMoviesPage.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val hideSeriesPage = prefs.hideSeriesPage.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val autoRefreshSchedule = prefs.autoRefreshSchedule.stateIn(viewModelScope, SharingStarted.Eagerly, "daily")
    /**
     * A null start category stays null after loading if nothing is stored, so consumers must
     * handle null either way.
     */
    val startVodCategory = prefs.startVodCategory.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val startSeriesCategory = prefs.startSeriesCategory.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // App theme
    val appTheme = prefs.themeMode.stateIn(viewModelScope, SharingStarted.Eagerly, "dark")

    // Stored custom orders, so the reorder dialogs open in the saved order
    val liveChannelCustomOrder = prefs.liveChannelCustomOrder.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Like the other custom orders, this starts as an empty list, so a dialog that opens before
     * loading sees no saved order.
     */
    val favoriteLiveCustomOrder = prefs.favoriteLiveCustomOrder.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val liveCategoryCustomOrder = prefs.liveCategoryCustomOrder.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val vodMovieCategoryCustomOrder = prefs.vodMovieCategoryCustomOrder.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val vodSeriesCategoryCustomOrder = prefs.vodSeriesCategoryCustomOrder.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Update URL for the app update dialog; empty means the dialog's default
    val updateUrl = prefs.updateUrl.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    // Cached category lists
    private val _liveCategories = MutableStateFlow<List<String>>(emptyList())
    /**
     * Read-only view. Only the first init coroutine writes the backing flow, and only once, so the
     * list does not change after later playlist edits.
     */
    val liveCategories = _liveCategories.asStateFlow()
    
    // Live history
    val liveHistory = prefs.liveHistory.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * Holds every live channel of the first device playlist, loaded in the same coroutine as the
     * live categories, after them.
     */
    private val _liveChannels = MutableStateFlow<List<Channel>>(emptyList())
    val liveChannels = _liveChannels.asStateFlow()

    // VOD categories
    private val _vodMovieCategories = MutableStateFlow<List<String>>(emptyList())
    val vodMovieCategories = _vodMovieCategories.asStateFlow()
    private val _vodSeriesCategories = MutableStateFlow<List<String>>(emptyList())
    val vodSeriesCategories = _vodSeriesCategories.asStateFlow()

    /**
     * The two launches run concurrently and each calls getDevicePlaylists on its own. A failure in
     * one does not stop the other.
     */
    init {
        // Load live categories + channels from the first device playlist
        viewModelScope.launch {
            // getOrNull turns a failed Result into null, and firstOrNull gives null for an empty
            // list. Either way the coroutine ends and the flows keep their empty lists.
            val pl = playlistRepo.getDevicePlaylists().getOrNull()?.firstOrNull() ?: return@launch
            // Categories
            channelRepo.getCategories(pl.id).onSuccess { _liveCategories.value = it }
            // All live channels
            channelRepo.getChannels(pl).onSuccess { _liveChannels.value = it }
        }
        // Load VOD categories
        viewModelScope.launch {
            val pl = playlistRepo.getDevicePlaylists().getOrNull()?.firstOrNull() ?: return@launch
            // The Boolean picks the kind: false fills the movie list and true fills the series
            // list. A failed call leaves that list empty.
            channelRepo.getVodCategories(pl.id, false).onSuccess { _vodMovieCategories.value = it }
            channelRepo.getVodCategories(pl.id, true).onSuccess { _vodSeriesCategories.value = it }
        }
    }

    /**
     * Passes null straight to the repository, so it may clear the stored language.
     */
    fun setLanguage(lang: String?) { viewModelScope.launch { prefs.setLanguage(lang) } }
    /**
     * Example: with time24h.value true, this writes false. The flip is based on the cached
     * StateFlow value, not a fresh read.
     */
    fun toggleTime24h() { viewModelScope.launch { prefs.setTime24h(!time24h.value) } }
    fun setExternalPlayerPkg(pkg: String?) { viewModelScope.launch { prefs.setExternalPlayerPkg(pkg) } }
    /**
     * Sets an explicit value, so unlike toggleTime24h the result does not depend on the cached
     * state.
     */
    fun setTime24h(value: Boolean) {
        viewModelScope.launch { prefs.setTime24h(value) }
    }
    fun setLiveCategorySort(value: String) {
        viewModelScope.launch { prefs.setLiveCategorySort(value) }
    }
    fun setVodCategorySort(value: String) {
        viewModelScope.launch { prefs.setVodCategorySort(value) }
    }
    fun setSeriesCategorySort(value: String) {
        viewModelScope.launch { prefs.setSeriesCategorySort(value) }
    }
    fun setLiveChannelSort(value: String) {
        viewModelScope.launch { prefs.setLiveChannelSort(value) }
    }
    fun setFavoriteLiveSort(value: String) {
        viewModelScope.launch { prefs.setFavoriteLiveSort(value) }
    }

    /**
     * Stores the ids in exactly the given order. The list order is the saved custom order that
     * liveChannelCustomOrder later emits.
     */
    fun setLiveChannelCustomOrder(ids: List<String>) {
        viewModelScope.launch { prefs.setLiveChannelCustomOrder(ids) }
    }
    fun setFavoriteLiveCustomOrder(ids: List<String>) {
        viewModelScope.launch { prefs.setFavoriteLiveCustomOrder(ids) }
    }
    fun setLiveCategoryCustomOrder(names: List<String>) {
        viewModelScope.launch { prefs.setLiveCategoryCustomOrder(names) }
    }
    fun setVodMovieCategoryCustomOrder(names: List<String>) {
        viewModelScope.launch { prefs.setVodMovieCategoryCustomOrder(names) }
    }
    fun setVodSeriesCategoryCustomOrder(names: List<String>) {
        viewModelScope.launch { prefs.setVodSeriesCategoryCustomOrder(names) }
    }
    fun setLiveStreamFormat(value: String) {
        viewModelScope.launch { prefs.setLiveStreamFormat(value) }
    }
    /**
     * Replaces the whole stored set rather than adding to it, so callers pass the full set of
     * hidden names.
     */
    fun setHiddenLiveCategories(values: Set<String>) {
        viewModelScope.launch { prefs.setHiddenLiveCategories(values) }
    }
    fun setHiddenVodCategories(values: Set<String>) {
        viewModelScope.launch { prefs.setHiddenVodCategories(values) }
    }
    fun setHiddenSeriesCategories(values: Set<String>) {
        viewModelScope.launch { prefs.setHiddenSeriesCategories(values) }
    }

    /**
     * Removes history entries matching any URL in the set. An empty set gives the repository
     * nothing to match.
     */
    fun removeLiveHistoryByUrls(urls: Set<String>) {
        viewModelScope.launch { prefs.removeLiveHistoryByUrls(urls) }
    }
    
    fun setAllowProtocol(value: Boolean) {
        viewModelScope.launch { prefs.setAllowProtocol(value) }
    }

    fun setDeviceType(value: String) {
        viewModelScope.launch { prefs.setDeviceType(value) }
    }

    fun setShowClock(value: Boolean) {
        viewModelScope.launch { prefs.setShowClock(value) }
    }

    fun setHideLivePage(value: Boolean) {
        viewModelScope.launch { prefs.setHideLivePage(value) }
    }

    fun setHideMoviesPage(value: Boolean) {
        viewModelScope.launch { prefs.setHideMoviesPage(value) }
    }

    fun setHideSeriesPage(value: Boolean) {
        viewModelScope.launch { prefs.setHideSeriesPage(value) }
    }

    /**
     * The schedule is a free string; "daily" is only the initial value of autoRefreshSchedule.
     */
    fun setAutoRefreshSchedule(value: String) {
        viewModelScope.launch { prefs.setAutoRefreshSchedule(value) }
    }

    fun setStartVodCategory(value: String?) {
        viewModelScope.launch { prefs.setStartVodCategory(value) }
    }
    
    fun setStartSeriesCategory(value: String?) {
        viewModelScope.launch { prefs.setStartSeriesCategory(value) }
    }

    fun setAppTheme(value: String) {
        viewModelScope.launch { prefs.setAppTheme(value) }
    }

    /**
     * Unlike setAppTheme, this suspends until the repository write returns, so the caller can act
     * only after the theme is stored.
     */
    suspend fun setAppThemeBlocking(value: String) {
        prefs.setAppTheme(value)
    }

    /**
     * Reads the repository flow's first value directly instead of appTheme.value, so it is not
     * affected by the "dark" initial value.
     */
    suspend fun debugReadThemeMode(): String =
        prefs.themeMode.first()

    /**
     * Returns true only for a successful Result. A failed Result and any thrown Exception both
     * give false, so callers never see the error itself.
     */
    suspend fun syncEpgNow(): Boolean {
        return try {
            playlistRepo.syncEpgForActivePlaylist().isSuccess
        } catch (_: Exception) { false }
    }

    /**
     * Change parental control password.
     * If requireCurrent is true, current password is validated first.
     * Returns: ParentalResult enum
     */
    suspend fun changeParentalPassword(
        current: String?,
        next: String,
        confirm: String,
        requireCurrent: Boolean
    ): ParentalResult {
        // Checks run in a fixed order. next="  " with confirm="  " gives EMPTY_NEW, and next="a"
        // with confirm="b" gives MISMATCH, both before the repository is touched.
        if (next.isBlank()) return ParentalResult.EMPTY_NEW
        if (next != confirm) return ParentalResult.MISMATCH
        if (requireCurrent) {
            // A null current password is checked as an empty string. When requireCurrent is false,
            // this check is skipped entirely.
            val valid = prefs.validateParentalPassword(current ?: "")
            if (!valid) return ParentalResult.WRONG_CURRENT
        }
        // Reached only after every check passes, so a rejected change never overwrites the stored
        // password.
        prefs.setParentalPassword(next)
        return ParentalResult.SUCCESS
    }

    /**
     * Lets the caller choose a message per outcome. SUCCESS is returned only after
     * setParentalPassword returns.
     */
    enum class ParentalResult { SUCCESS, EMPTY_NEW, MISMATCH, WRONG_CURRENT }
}
