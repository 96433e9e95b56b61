/*
 * Activates a playlist for PlaylistRepository. It marks the playlist active, upserts its metadata,
 * loads its channels, then syncs EPG, and any exception thrown along the way becomes
 * Result.failure. Channels arrive by one of three paths. If channels are already stored for the
 * playlist id, they are reclassified in place with no network use. An Xtream Codes URL loads live
 * categories and then the streams of each category. Any other URL is downloaded and parsed as M3U.
 * Both download paths replace the playlist's stored channels in one call, and an EPG failure is
 * only logged.
 */
package com.zalterix.app.data.repository

import android.util.Log
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.db.PlaylistMetaEntity
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.utils.M3UParser
import com.zalterix.app.utils.XtreamCodesHelper

/**
 * The active id and metadata are written before any download, so a later download or save failure
 * returns Result.failure while the playlist stays marked active with its metadata stored.
 */
internal suspend fun PlaylistRepository.activatePlaylistBody(playlist: Playlist): Result<Unit> {
    return try {
        Log.d("PlaylistRepository", "Activating playlist: ${playlist.name} (${playlist.id})")
        
        // Set as active playlist
        setActivePlaylistId(playlist.id)
        
        // Save playlist metadata to database
        playlistMetaDao.upsertAll(listOf(PlaylistMetaEntity.fromApi(playlist)))
        
        // Download and parse playlist if source_url exists
        if (playlist.source_url != null) {
            // Check if playlist is already cached in database
            // A failed read is treated as an empty cache
            val existingChannels = try {
                // The cache check is keyed only by playlist id. Any stored rows, however few, skip
                // the download, so a source whose contents changed is not refetched here.
                channelDao.getChannels(playlist.id)
            } catch (e: Exception) {
                emptyList()
            }
            
            // If channels already exist in cache, reclassify them and skip download
            if (existingChannels.isNotEmpty()) {
                Log.d("PlaylistRepository", "Playlist already cached with ${existingChannels.size} channels, performing type reclassification and skipping download")
                try {
                    // New types come only from the stored groupTitle, title and streamUrl. Changes
                    // to the M3UParser type rules therefore reach cached channels without
                    // downloading again.
                    val reclassifiedChannels = existingChannels.map { entity ->
                        val newType = M3UParser.determineChannelType(
                            entity.groupTitle,
                            entity.title,
                            entity.streamUrl
                        )
                        // isVod and isSeries come from the same newType, so they never disagree
                        // with type; a series is VOD as well, as the DAO's series queries expect.
                        entity.copy(
                            type = newType,
                            isVod = newType == ChannelType.VOD_MOVIE || newType == ChannelType.VOD_SERIES,
                            isSeries = newType == ChannelType.VOD_SERIES
                        )
                    }
                    // copy keeps every other field, so upsert rewrites the same rows with only
                    // type, isVod and isSeries changed.
                    channelDao.upsert(reclassifiedChannels)
                    Log.d("PlaylistRepository", "Reclassified ${reclassifiedChannels.size} channels for playlist ${playlist.id}")
                } catch (e: Exception) {
                    // A reclassification failure is swallowed. Activation continues, EPG still
                    // syncs, and the channels keep their previous types.
                    Log.e("PlaylistRepository", "Failed to reclassify channels for playlist ${playlist.id}", e)
                }
            } else if (playlist.source_url != null) {
                // Check if this is an Xtream Codes API URL
                val xtreamCredentials = XtreamCodesHelper.parseXtreamUrl(playlist.source_url)
                
                // A null result from parseXtreamUrl is what sends the URL down the plain M3U path,
                // so any URL it does not recognise is downloaded as M3U.
                if (xtreamCredentials == null) {
                    // Regular M3U playlist
                    Log.d("PlaylistRepository", "Downloading M3U playlist from: ${playlist.source_url}")
                    // downloadAndParsePlaylist reports errors through its Result rather than by
                    // throwing, which is why success is checked before channels are read.
                    val result = downloadAndParsePlaylist(playlist.source_url)
                    if (result.isSuccess) {
                        val channels = result.getOrNull() ?: emptyList()
                        Log.d("PlaylistRepository", "Successfully parsed ${channels.size} channels")
                        
                        try {
                            Log.d("PlaylistRepository", "Converting ${channels.size} channels to entities...")
                            val entities = channels.map { ChannelEntity.fromModel(playlist.id, it) }
                            Log.d("PlaylistRepository", "Saving ${entities.size} channels to database in batches...")
                            // All channels are written in this one call for the playlist id,
                            // rather than row by row.
                            channelDao.replaceForPlaylist(playlist.id, entities)
                            Log.d("PlaylistRepository", "Successfully saved ${entities.size} channels to database")
                        } catch (e: Exception) {
                            Log.e("PlaylistRepository", "Failed to save channels to database", e)
                            // Rethrowing reaches the outer catch, which skips the EPG sync below
                            // and returns Result.failure.
                            throw e
                        }
                    } else {
                        // A failed download is logged and thrown, so the outer catch reports it as
                        // Result.failure.
                        Log.e("PlaylistRepository", "Failed to download playlist: ${result.exceptionOrNull()?.message}")
                        throw result.exceptionOrNull() ?: Exception("Failed to download playlist")
                    }
                } else {
                    // Fast startup for Xtream Codes API - Load ONLY Live channels first
                    Log.d("PlaylistRepository", "Detected Xtream Codes URL, loading Live channels with categories for fast startup")
                    
                    try {
                        // 1. Load Live Categories
                        val liveCategories = XtreamCodesHelper.getLiveCategories(xtreamCredentials)
                        Log.d("PlaylistRepository", "Found ${liveCategories.size} live categories")
                        
                        // 2. Load Live Streams for EACH category
                        val allLiveChannels = mutableListOf<Channel>()
                        
                        // Categories are fetched one after another, one getLiveStreams call each.
                        // An exception in any category aborts the whole load before
                        // replaceForPlaylist runs, so nothing from this attempt is saved.
                        for (category in liveCategories) {
                            val channelsInCategory = XtreamCodesHelper.getLiveStreams(xtreamCredentials, category.id, category.name)
                            Log.d("PlaylistRepository", "Loaded ${channelsInCategory.size} channels for category: ${category.name}")
                            allLiveChannels.addAll(channelsInCategory)
                        }
                        
                        Log.d("PlaylistRepository", "Loaded total ${allLiveChannels.size} live channels from Xtream API")
                        
                        // Save live channels immediately
                        val entities = allLiveChannels.map { ChannelEntity.fromModel(playlist.id, it) }
                        // Only live streams are stored here. No VOD entries are fetched on this
                        // path.
                        channelDao.replaceForPlaylist(playlist.id, entities)
                        
                        Log.d("PlaylistRepository", "Successfully saved ${entities.size} live channels to database")
                        Log.d("PlaylistRepository", "VOD content will be loaded on-demand when user navigates to VOD tabs")
                        
                    } catch (e: Exception) {
                        Log.e("PlaylistRepository", "Failed to load Xtream Codes channels", e)
                        // Rethrown so activation fails and EPG sync is skipped, matching the M3U
                        // path.
                        throw e
                    }
                }
            }
        } else {
            // Without a source_url, stored channels are left untouched, and EPG sync below still
            // runs.
            Log.w("PlaylistRepository", "Playlist has no source_url, skipping download")
        }
        
        // Sync EPG for this playlist
        val epgResult = syncEpgForPlaylist(playlist)
        if (epgResult.isSuccess) {
            Log.d("PlaylistRepository", "EPG synced with ${epgResult.getOrNull()} events")
        } else {
            Log.e("PlaylistRepository", "EPG sync failed: ${epgResult.exceptionOrNull()?.message}")
        }
        
        Log.d("PlaylistRepository", "Playlist activated successfully")
        // Success is returned even when reclassification or EPG sync failed, since both failures
        // were only logged.
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e("PlaylistRepository", "Failed to activate playlist", e)
        Result.failure(e)
    }
}
