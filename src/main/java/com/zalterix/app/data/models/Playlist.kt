/*
 * Shapes of the playlist listing: PlaylistsResponse pairs a success flag and an optional error
 * with the list, which is empty unless one is given.
 */
package com.zalterix.app.data.models

/** A playlist of the device, as the backend lists it (field names as its JSON has them). */
data class Playlist(
    val id: String,
    val name: String,
    val source_type: String,
    val source_url: String?,
    val created_at: String
)

data class PlaylistsResponse(
    val success: Boolean,
    val playlists: List<Playlist> = emptyList(),
    val error: String? = null
)
