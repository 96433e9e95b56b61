package com.zalterix.app.ui.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.m3u.ChannelEntry
import com.zalterix.app.data.m3u.ContentType
import com.zalterix.app.data.m3u.M3uPlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel that loads an M3U playlist and filters its entries by content type.
 */
class PlaylistViewModel(
    private val repository: M3uPlaylistRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PlaylistUiState())
    val uiState: StateFlow<PlaylistUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    fun load(url: String) {
        // Clears the previous error and entries at once, so old results never show while a load
        // runs, and cancels an earlier load so its late result can't replace this one.
        _uiState.value = PlaylistUiState(isLoading = true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // On failure, entries are emptied, and a fixed German message is used when the
            // exception has no message.
            repository.loadPlaylist(url)
                .onSuccess { entries ->
                    _uiState.value = PlaylistUiState(isLoading = false, errorMessage = null, entries = entries)
                }
                .onFailure { e ->
                    _uiState.value = PlaylistUiState(
                        isLoading = false,
                        errorMessage = e.message ?: "Unbekannter Fehler",
                        entries = emptyList()
                    )
                }
        }
    }

    /**
     * Filters the current snapshot, so before a load succeeds this returns an empty list.
     */
    fun entriesFor(type: ContentType): List<ChannelEntry> =
        _uiState.value.entries.filter { it.type == type }
}
