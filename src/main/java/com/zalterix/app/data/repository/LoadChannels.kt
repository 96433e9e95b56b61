package com.zalterix.app.data.repository

import android.util.Log
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.utils.XtreamCodesHelper

/**
 * Lookup order is memory cache, then database, then source. loadMovies and loadSeries only matter
 * on a forced refresh of an Xtream URL.
 */
suspend fun loadChannels(playlist: Playlist, forceRefresh: Boolean, repository: ChannelRepository, loadMovies: Boolean, loadSeries: Boolean): Result<List<Channel>> {
    val playlistId = playlist.id
    Log.d("ChannelRepository", "getChannels for playlist: $playlistId, forceRefresh: $forceRefresh")

    // Try memory cache first (unless forced refresh)
    if (!forceRefresh) {
        val memoryCached = repository.memoryCache[playlistId]
        if (memoryCached != null) {
            Log.d("ChannelRepository", "Returning ${memoryCached.size} channels from memory cache")
            return Result.success(memoryCached)
        }
    }

    // Try database cache (unless forced refresh)
    if (!forceRefresh) {
        // An empty database result counts as a miss. A playlist that really has zero channels is
        // downloaded again on every call.
        val channels = repository.channelDao.getChannels(playlistId).map { it.toModel() }
        Log.d("ChannelRepository", "Loaded ${channels.size} channels from database")
        if (channels.isNotEmpty()) {
            repository.memoryCache[playlistId] = channels
            return Result.success(channels)
        }
    }

    // Download from source
    val sourceUrl = playlist.source_url ?: return Result.failure(IllegalStateException("Playlist has no source URL"))

    // Check if this is an Xtream Codes playlist and if we should load VOD
    val xtreamInfo = XtreamCodesHelper.parseXtreamUrl(sourceUrl)
    // Xtream VOD is fetched only on a forced refresh. Otherwise an Xtream URL goes through the
    // plain playlist download below.
    if (xtreamInfo != null && forceRefresh) {
        // Load VOD content on-demand for Xtream Codes playlists
        Log.d("ChannelRepository", "Loading VOD data from Xtream API on-demand")
        // Any failing category request aborts the whole load. Nothing is written to the database
        // or memory, because saving happens only after every fetch.
        try {
            // Start with existing channels (live TV) from database
            val allChannels = repository.channelDao.getChannels(playlistId).map { it.toModel() }.toMutableList()
            // and the stored VOD kind that is not fetched now, since the save below rewrites every row
            repository.channelDao.search(playlistId, "").filter { it.isVod && if (it.isSeries) !loadSeries else !loadMovies }.mapTo(allChannels) { it.toModel() }

            // Load movies if requested
            if (loadMovies) {
                val movieCategories = XtreamCodesHelper.getMovieCategories(xtreamInfo)
                Log.d("ChannelRepository", "Found ${movieCategories.size} movie categories")

                for (category in movieCategories) {
                    val movies = XtreamCodesHelper.getMovies(xtreamInfo, category.id, category.name)
                    Log.d("ChannelRepository", "Loaded ${movies.size} movies for category: ${category.name}")
                    allChannels.addAll(movies)
                }
            } else {
                Log.d("ChannelRepository", "Skipping movies (loadMovies=false)")
            }

            // Load series if requested
            if (loadSeries) {
                val seriesCategories = XtreamCodesHelper.getSeriesCategories(xtreamInfo)
                Log.d("ChannelRepository", "Found ${seriesCategories.size} series categories")

                for (category in seriesCategories) {
                    val series = XtreamCodesHelper.getSeries(xtreamInfo, category.id, category.name)
                    Log.d("ChannelRepository", "Loaded ${series.size} series for category: ${category.name}")
                    allChannels.addAll(series)
                }
            } else {
                Log.d("ChannelRepository", "Skipping series (loadSeries=false)")
            }

            Log.d("ChannelRepository", "Total channels after VOD load: ${allChannels.size}")

            // Save all channels (including live TV + VOD) to database
            Log.d("ChannelRepository", "Converting ${allChannels.size} channels to entities...")
            // Favorite IDs must be read before replaceForPlaylist, or the rewrite would lose the
            // flags. A channel keeps its favorite only if its id is unchanged.
            val existingFavoriteIds = repository.channelDao.getFavorites(playlistId).map { it.id }.toSet()
            val entities = allChannels.map { channel ->
                ChannelEntity.fromModel(playlistId, channel).copy(
                    favorite = existingFavoriteIds.contains(channel.id)
                )
            }
            Log.d("ChannelRepository", "Saving ${entities.size} channels to database...")
            // The memory cache is set only after this write succeeds, so it matches the stored
            // list.
            repository.channelDao.replaceForPlaylist(playlistId, entities)
            Log.d("ChannelRepository", "Successfully saved ${entities.size} channels (Live + VOD) to database")

            // Cache to memory before returning
            repository.memoryCache[playlistId] = allChannels

            return Result.success(allChannels)
        } catch (e: Exception) {
            Log.e("ChannelRepository", "Failed to load VOD from Xtream API", e)
            return Result.failure(e)
        }
    }

    val downloaded = repository.playlistRepository.downloadAndParsePlaylist(sourceUrl)
    if (downloaded.isFailure) {
        // Falls back to a generic error when the failure carries no exception.
        return Result.failure(downloaded.exceptionOrNull() ?: Exception("Failed to load channels"))
    }

    // A null success value becomes an empty list, and the stored channels for this playlist are
    // then replaced with none.
    val parsed = downloaded.getOrNull() ?: emptyList()
    // Preserve favorite flags when refreshing the cached channel list.
    val existingFavoriteIds = repository.channelDao.getFavorites(playlistId).map { it.id }.toSet()
    val entities = parsed.map { ChannelEntity.fromModel(playlistId, it).copy(favorite = existingFavoriteIds.contains(it.id)) }
    repository.channelDao.replaceForPlaylist(playlistId, entities)

    // Also cache the parsed channels in the playlist repository
    repository.playlistRepository.cachePlaylist(playlistId, parsed)

    // Cache to memory before returning
    repository.memoryCache[playlistId] = parsed
    return Result.success(parsed)
}
