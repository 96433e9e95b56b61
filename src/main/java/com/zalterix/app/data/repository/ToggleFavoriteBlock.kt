/*
 * Flips a channel's favorite flag through setFavorite; on success it returns an updated copy,
 * otherwise the original error or a generic one.
 */
package com.zalterix.app.data.repository

import com.zalterix.app.data.models.Channel

suspend fun ChannelRepository.toggleFavoriteBlock(
    channel: Channel,
    playlistId: String
): Result<Channel> {
    val newFav = !channel.favorite
    val result = setFavorite(playlistId, channel.id, newFav)
    return if (result.isSuccess) {
        Result.success(channel.copy(favorite = newFav))
    } else {
        Result.failure(result.exceptionOrNull() ?: Exception("Failed to toggle favorite"))
    }
}
