/*
 * Holds the movie, series and hero rows for a home screen. On creation it loads the device
 * playlists, keeps the first one, and fetches up to 24 latest movies and 24 latest series for it
 * into LiveData. The hero defaults from those lists, and the UI can replace it with setHero.
 */
package com.zalterix.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class HomeVodViewModel @Inject constructor(
    private val playlistRepo: PlaylistRepository,
    private val channelRepo: ChannelRepository
) : ViewModel() {
    /**
     * Stays null until the init coroutine finishes, or when no playlist exists; while it is null,
     * refresh returns without loading anything.
     */
    private var playlist: Playlist? = null
    private val _latestMovies = MutableLiveData<List<Channel>>(emptyList())
    val latestMovies: LiveData<List<Channel>> = _latestMovies
    private val _latestSeries = MutableLiveData<List<Channel>>(emptyList())
    val latestSeries: LiveData<List<Channel>> = _latestSeries
    private val _hero = MutableLiveData<Channel?>(null)
    val hero: LiveData<Channel?> = _hero

    init {
        viewModelScope.launch {
            // A failed lookup becomes an empty list, so playlist stays null and no rows load.
            val pls = playlistRepo.getDevicePlaylists().getOrNull() ?: emptyList()
            playlist = pls.firstOrNull()
            refresh()
        }
    }

    fun refresh() {
        val pl = playlist ?: return
        viewModelScope.launch {
            val movies = channelRepo.getLatestMovies(pl.id, 24).getOrNull() ?: emptyList()
            val series = channelRepo.getLatestSeries(pl.id, 24).getOrNull() ?: emptyList()
            _latestMovies.postValue(movies)
            _latestSeries.postValue(series)
            // hero default: first series else first movie
            if (_hero.value == null) {
                _hero.postValue(series.firstOrNull() ?: movies.firstOrNull())
            }
        }
    }

    fun setHero(item: Channel?) { _hero.value = item }
}
