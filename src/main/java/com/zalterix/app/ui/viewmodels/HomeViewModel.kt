/*
 * Loads the device's playlists on creation, then the first playlist's channels, publishing each
 * step as a HomeUiState through a StateFlow. The channel list, selected category and search query
 * live in separate flows. getFilteredChannels and getCategories read their current values when
 * called and do not react to later changes. Favourite toggling takes the playlist id from a
 * ChannelsLoaded state and patches the matching channel in the list.
 */
package com.zalterix.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.utils.M3UParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val playlistRepository: PlaylistRepository,
    private val channelRepository: ChannelRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private val _channels = MutableStateFlow<List<Channel>>(emptyList())
    val channels: StateFlow<List<Channel>> = _channels.asStateFlow()

    private val _selectedCategory = MutableStateFlow<String?>(null)
    val selectedCategory: StateFlow<String?> = _selectedCategory.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    init {
        loadPlaylists()
    }

    /**
     * Runs from init and again on each later call, each time starting from Loading; a failed
     * result becomes an Error with the exception message or a fallback text.
     */
    fun loadPlaylists() {
        viewModelScope.launch {
            _uiState.value = HomeUiState.Loading
            
            val result = playlistRepository.getDevicePlaylists()
            if (result.isSuccess) {
                val playlistList = result.getOrNull() ?: emptyList()
                
                if (playlistList.isNotEmpty()) {
                    // The channel load started next replaces Success with LoadingChannels, then
                    // with ChannelsLoaded or Error.
                    _uiState.value = HomeUiState.Success(playlistList)
                    // Load first playlist's channels
                    loadPlaylistChannels(playlistList.first())
                } else {
                    _uiState.value = HomeUiState.NoPlaylists
                }
            } else {
                _uiState.value = HomeUiState.Error(
                    result.exceptionOrNull()?.message ?: "Failed to load playlists"
                )
            }
        }
    }

    /**
     * On success the channel flow and the ChannelsLoaded state receive the same list; on failure
     * the channel flow keeps the list from the previous load.
     */
    fun loadPlaylistChannels(playlist: Playlist) {
        viewModelScope.launch {
            _uiState.value = HomeUiState.LoadingChannels
            
            val result = channelRepository.getChannels(playlist)
            if (result.isSuccess) {
                val channelList = result.getOrNull() ?: emptyList()
                _channels.value = channelList
                _uiState.value = HomeUiState.ChannelsLoaded(playlist, channelList)
            } else {
                _uiState.value = HomeUiState.Error(
                    result.exceptionOrNull()?.message ?: "Failed to load channels"
                )
            }
        }
    }

    fun selectCategory(category: String?) {
        _selectedCategory.value = category
    }

    fun search(query: String) {
        _searchQuery.value = query
    }

    /**
     * With category "News" and query "bbc", channels are first narrowed to groupTitle exactly
     * "News", which drops those with a null group, then passed to M3UParser.search; a null
     * category or an empty query skips that step.
     */
    fun getFilteredChannels(): List<Channel> {
        var filtered = _channels.value
        
        // Filter by category
        val category = _selectedCategory.value
        if (category != null) {
            filtered = filtered.filter { it.groupTitle == category }
        }
        
        // Filter by search
        if (_searchQuery.value.isNotEmpty()) {
            filtered = M3UParser.search(filtered, _searchQuery.value)
        }
        
        return filtered
    }

    /**
     * Null group titles are dropped, then duplicates are removed and the rest sorted: ["Sports",
     * null, "News", "Sports"] gives ["News", "Sports"].
     */
    fun getCategories(): List<String> {
        return _channels.value
            .mapNotNull { it.groupTitle }
            .distinct()
            .sorted()
    }

    fun toggleFavorite(channel: Channel) {
        val state = _uiState.value
        // In any other state the call does nothing, since the playlist id comes from this state.
        if (state is HomeUiState.ChannelsLoaded) {
            viewModelScope.launch {
                val result = channelRepository.toggleFavorite(state.playlist.id, channel)
                if (result.isSuccess) {
                    val updatedChannel = result.getOrNull() ?: return@launch
                    // Only the channel flow is patched, matching by id; the list held in the
                    // ChannelsLoaded state is left as it was.
                    _channels.value = _channels.value.map {
                        if (it.id == updatedChannel.id) updatedChannel else it
                    }
                }
            }
        }
    }
}
