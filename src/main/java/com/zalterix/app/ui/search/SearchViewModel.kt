/*
 * Holds the state of a channel search screen. On creation it picks the first device playlist.
 * Calls to search then run debounced queries against that playlist and publish the mapped channels
 * through a LiveData. setFavorite toggles a channel's favorite flag and reruns the last query.
 * Both search and setFavorite return without effect until the init coroutine has stored a
 * playlist. Results are always set with postValue, so observers receive them asynchronously on the
 * main thread.
 */
package com.zalterix.app.ui.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.model.ChannelUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val playlistRepo: PlaylistRepository,
    private val channelRepo: ChannelRepository
) : ViewModel() {

    private val _results = MutableLiveData<List<ChannelUi>>(emptyList())
    val results: LiveData<List<ChannelUi>> = _results

    private var currentPlaylist: Playlist? = null
    private var searchJob: kotlinx.coroutines.Job? = null
    private var lastQuery = ""  // Store last search query for refresh

    init {
        viewModelScope.launch {
            // If fetching the playlists fails or the list is empty, currentPlaylist stays null,
            // and later searches and favorite toggles are ignored.
            currentPlaylist = playlistRepo.getDevicePlaylists().getOrNull()?.firstOrNull()
            Log.d("SearchViewModel", "Initialized with playlist: ${currentPlaylist?.name} (${currentPlaylist?.id})")
        }
    }

    fun search(query: String) {
        Log.d("SearchViewModel", "search() called with query: '$query', playlist: ${currentPlaylist?.id}")

        val playlist = currentPlaylist
        if (playlist == null) {
            Log.w("SearchViewModel", "No playlist available for search")
            return
        }

        // Cancel previous search job
        searchJob?.cancel()

        // Each call cancels the previous job, and cancelling interrupts the delay below. If "ab"
        // and then "abc" arrive within 200 ms, only the "abc" job reaches the repository.
        searchJob = viewModelScope.launch {
            // Debounce search
            kotlinx.coroutines.delay(200)

            // Queries of zero or one character clear the results without querying, and they leave
            // lastQuery unchanged.
            if (query.length < 2) {
                Log.d("SearchViewModel", "Query too short, clearing results")
                _results.postValue(emptyList())
                return@launch
            }

            // Store last query for refresh on favorite toggle
            lastQuery = query

            Log.d("SearchViewModel", "Searching for '$query' in playlist ${playlist.id}")
            val res = channelRepo.search(playlist.id, query)

            // On failure the list is cleared rather than keeping results from an earlier query.
            if (res.isSuccess) {
                val results = res.getOrNull() ?: emptyList()
                Log.d("SearchViewModel", "Found ${results.size} results for '$query'")
                _results.postValue(results.map { it.toUi() })
            } else {
                Log.e("SearchViewModel", "Search failed: ${res.exceptionOrNull()?.message}")
                _results.postValue(emptyList())
            }
        }
    }

    fun setFavorite(channelId: String, wantFav: Boolean) {
        val playlist = currentPlaylist ?: return
        // The local copy flips the flag at once, and the rerun search replaces it about 200 ms
        // later. _results.value may not yet include a value still pending from postValue.
        viewModelScope.launch {
            val res = channelRepo.setFavorite(playlist.id, channelId, wantFav)
            if (res.isSuccess) {
                // Update local state immediately
                _results.postValue((_results.value ?: emptyList()).map {
                    if (it.id == channelId) it.copy(isFavorite = wantFav)
                    else it
                })

                // Refresh search results after the favorite change
                if (lastQuery.length >= 2) {
                    search(lastQuery)
                }
            }
        }
    }

    /**
     * number is left null here, and a missing groupTitle becomes an empty categoryId.
     */
    private fun Channel.toUi(): ChannelUi = ChannelUi(
        id = this.id,
        name = this.title,
        logoUrl = this.logoUrl,
        isFavorite = this.favorite,
        streamUrl = this.streamUrl,
        categoryId = this.groupTitle ?: ""
    )
}
