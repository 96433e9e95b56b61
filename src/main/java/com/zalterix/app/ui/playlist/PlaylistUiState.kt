/*
 * Immutable snapshot of the playlist screen: loading flag, optional error text and loaded entries.
 */
package com.zalterix.app.ui.playlist

import com.zalterix.app.data.m3u.ChannelEntry

data class PlaylistUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val entries: List<ChannelEntry> = emptyList(),
)
