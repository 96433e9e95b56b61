/*
 * Writes a batch of channels for one playlist as upserts, keeping favorite flags already stored,
 * then removes the playlist from the memory cache so later reads don't return the old list.
 */
package com.zalterix.app.data.repository

import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.models.Channel

suspend fun ChannelRepository.insertChannelsBlock(
    channels: List<Channel>,
    playlistId: String
): Result<Unit> {
    // An empty list returns at once, so the DAO and the cache are not touched.
    if (channels.isEmpty()) return Result.success(Unit)

    // All entities of one batch share the same timestamp; stored favorites stay favorites.
    val now = System.currentTimeMillis()
    val favoriteIds = channelDao.getFavorites(playlistId).map { it.id }.toSet()
    val mergedEntities = channels.map { channel ->
        val entity = ChannelEntity.fromModel(playlistId, channel)
        entity.copy(lastUpdated = now, favorite = entity.favorite || entity.id in favoriteIds)
    }

    channelDao.upsert(mergedEntities)
    memoryCache.remove(playlistId)
    return Result.success(Unit)
}
