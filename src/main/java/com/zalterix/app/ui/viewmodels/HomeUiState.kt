/*
 * Enumerates the screen states the home view model publishes: loading playlists, playlists found
 * or none, loading channels, channels loaded for one playlist, or an error message.
 */
package com.zalterix.app.ui.viewmodels

import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist

sealed class HomeUiState {
    object Loading : HomeUiState()
    data class Success(val playlists: List<Playlist>) : HomeUiState()
    object NoPlaylists : HomeUiState()
    object LoadingChannels : HomeUiState()
    data class ChannelsLoaded(
        val playlist: Playlist,
        val channels: List<Channel>
    ) : HomeUiState()
    data class Error(val message: String) : HomeUiState()
}
