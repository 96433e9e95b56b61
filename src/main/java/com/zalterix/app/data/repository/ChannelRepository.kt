/*
 * Serves a playlist's channels to the app from a Room-backed DAO, a per-playlist in-memory map
 * and, as a last resort, the playlist repository's cached playlist. Channel-list reads try memory
 * first, then Room, then the cached playlist, which is then written back into Room and memory.
 * Writes that change channels either patch the memory entry (favorites) or drop it (migration,
 * demo deletion), so later reads see the change. VOD screens get Paging flows whose DAO query is
 * chosen from the sort, the series flag and genre aliases. Most calls return a Result and switch
 * to the IO or Default dispatcher.
 */
package com.zalterix.app.data.repository

import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.zalterix.app.data.db.ChannelDao
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.utils.GenreMap
import com.zalterix.app.utils.M3UParser
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Being a singleton means one memoryCache, keyed by playlist id, is shared by every caller of this
 * repository.
 */
@Singleton
class ChannelRepository @Inject constructor(
    internal val playlistRepository: PlaylistRepository,
    internal val channelDao: ChannelDao,
) {
    // Simple in-memory cache to speed up subsequent calls
    internal val memoryCache = ConcurrentHashMap<String, List<Channel>>()

    /**
     * Migration: Fix existing live stream URLs from .m3u8 to .ts
     * Returns number of URLs migrated
     */
    suspend fun migrateLiveStreamUrls(playlistId: String): Result<Int> = withContext(Dispatchers.IO) {
        // Any DAO exception is caught, logged and returned as Result.failure rather than thrown to
        // the caller.
        try {
            val channels = channelDao.getChannels(playlistId)
            var migratedCount = 0
            // Changed rows are gathered first so they can be written in one upsert instead of one
            // write per channel.
            val updatedChannels = mutableListOf<ChannelEntity>()

            channels.forEach { channel ->
                // Only LIVE_TV streams are migrated
                if (channel.type == ChannelType.LIVE_TV && channel.streamUrl.endsWith("")) {
                    val updatedUrl = channel.streamUrl.replace("", "")
                    updatedChannels.add(
                        channel.copy(streamUrl = updatedUrl)
                    )
                    migratedCount++
                }
            }

            // Nothing is written and the cache is kept when no channel matched.
            if (updatedChannels.isNotEmpty()) {
                channelDao.upsert(updatedChannels)
                // Clear memory cache to force reload with updated URLs
                memoryCache.remove(playlistId)
                Log.d("ChannelRepository", "Migrated $migratedCount live stream URLs from .m3u8 to .ts")
            }

            // The count equals the number of entities passed to upsert, and is zero when nothing
            // matched.
            Result.success(migratedCount)
        } catch (e: Exception) {
            Log.e("ChannelRepository", "Failed to migrate live stream URLs", e)
            Result.failure(e)
        }
    }

    /**
     * Returns channels for the playlist.
     */
    suspend fun getChannels(
        playlist: Playlist,
        forceRefresh: Boolean = false,
        loadMovies: Boolean = true,
        loadSeries: Boolean = true,
    ): Result<List<Channel>> = withContext(Dispatchers.IO) {
        // Passes this repository into loadChannels, together with the refresh and movie/series
        // flags.
        return@withContext loadChannels(playlist, forceRefresh, this@ChannelRepository, loadMovies, loadSeries)
    }

    suspend fun getCategories(playlistId: String): Result<List<String>> = withContext(Dispatchers.Default) {
        val categories = channelDao.getCategories(playlistId)
        Result.success(categories)
    }

    suspend fun groupByCategory(playlistId: String): Result<Map<String, List<Channel>>> =
        withContext(Dispatchers.Default) {
            // Reads straight from Room and bypasses memoryCache, so a playlist not yet hydrated
            // into Room groups to an empty map.
            val channels = channelDao.getChannels(playlistId).map { it.toModel() }
            Result.success(M3UParser.groupByCategory(channels))
        }

    suspend fun search(playlistId: String, query: String): Result<List<Channel>> =
        withContext(Dispatchers.Default) {
            // The matching is done by the DAO query; this only converts entities to models.
            val results = channelDao.search(playlistId, query).map { it.toModel() }
            Result.success(results)
        }

    /**
     * Returns null only when memory and Room hold nothing and the cached playlist fails to load.
     * An empty Room result counts as a miss, so a playlist with no rows falls through to the
     * cached playlist each time.
     */
    private suspend fun getChannelsFromAnySource(
        playlistId: String,
    ): List<Channel>? {
        memoryCache[playlistId]?.let { 
            return it
        }

        // A Room hit is stored in memory so the next call skips the database.
        val roomChannels = channelDao.getChannels(playlistId).map { it.toModel() }
        if (roomChannels.isNotEmpty()) {
            memoryCache[playlistId] = roomChannels
            return roomChannels
        }

        // Hydrate Room from the cached playlist.
        val cached = playlistRepository.loadCachedPlaylist(playlistId).getOrElse {
            return null
        }

        // Hydrating Room here means later DAO-only calls such as search, paging and getFavorites
        // see these channels too.
        channelDao.replaceForPlaylist(
            playlistId = playlistId,
            items = cached.map { ChannelEntity.fromModel(playlistId, it) },
        )
        memoryCache[playlistId] = cached
        return cached
    }

    /**
     * Loads only LIVE_TV + RADIO channels for an entire playlist.
     */
    suspend fun getLiveChannelsForPlaylist(
        playlistId: String,
    ): Result<List<Channel>> = withContext(Dispatchers.IO) {
        val all = getChannelsFromAnySource(playlistId)
        // A null source becomes an empty list, so this always reports success even when nothing
        // could be loaded.
        val live = all.orEmpty().filter { it.type == ChannelType.LIVE_TV || it.type == ChannelType.RADIO }
        Result.success(live)
    }

    suspend fun setFavorite(playlistId: String, channelId: String, isFav: Boolean): Result<Unit> =
        withContext(Dispatchers.IO) {
            // Room is updated before the cache, so a DAO failure throws before memory can disagree
            // with the database.
            channelDao.updateFavorite(playlistId, channelId, isFav)
            val cached = memoryCache[playlistId]
            // When the playlist is not in memory, nothing is built here; the next read loads the
            // new flag from Room.
            if (cached != null) {
                // Only the channel with a matching id is copied with the new flag; every other
                // entry keeps its existing object.
                val updated = cached.map { channel ->
                    if (channel.id != channelId) channel else channel.copy(favorite = isFav)
                }
                memoryCache[playlistId] = updated
            }
            Result.success(Unit)
        }
    suspend fun toggleFavorite(playlistId: String, channel: Channel): Result<Channel> =
        withContext(Dispatchers.IO) {
            return@withContext toggleFavoriteBlock(channel, playlistId)
        }

    /** DB query for favorites */
    suspend fun getFavorites(playlistId: String): Result<List<Channel>> =
        withContext(Dispatchers.IO) {
            val favs = channelDao.getFavorites(playlistId).map { it.toModel() }
            Result.success(favs)
        }

    // Paging API
    enum class VodSort {
        /**
         * AZ and NEWEST both use the ascending queries, while ZA alone selects the descending
         * ones. NEWEST is expressed through the separate newestFirst flag.
         */
        AZ, ZA, NEWEST
    }

    fun pageVod(
        playlistId: String,
        isSeries: Boolean,
        category: String?,
        favOnly: Boolean,
        query: String,
        sort: VodSort,
    ): Flow<PagingData<Channel>> {
        val pageSize = 40 // tweakable
        val newestFirst = sort == VodSort.NEWEST
        val desc = sort == VodSort.ZA
        // Genre aliases are only used for movies with a chosen category. Series, or a null
        // category, fall back to matching the category column directly.
        val orGenres = if (!isSeries && category != null) {
            GenreMap
                .aliasesFor(category)
                .distinct()
        } else null

        // The factory runs each time a new PagingSource is needed, for example after invalidation,
        // and every run rebuilds the same query from the captured arguments.
        val pager = Pager<Int, ChannelEntity>(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                if (orGenres != null && orGenres.isNotEmpty()) {
                    // The alias queries are used only when at least one alias exists. An empty
                    // alias list drops to the plain category query below.
                    if (desc) {
                        channelDao.pageVodDescByGenres(
                            playlistId,
                            isSeries,
                            orGenres,
                            favOnly,
                            query,
                            newestFirst
                        )
                    } else {
                        channelDao.pageVodAscByGenres(
                            playlistId,
                            isSeries,
                            orGenres,
                            favOnly,
                            query,
                            newestFirst
                        )
                    }
                } else {
                    // A null category is sent as "All". For example, NEWEST with no category calls
                    // pageVodAsc(..., "All", ..., newestFirst = true).
                    if (desc) {
                        channelDao.pageVodDesc(
                            playlistId,
                            isSeries,
                            category ?: "All",
                            favOnly,
                            query,
                            newestFirst
                        )
                    } else {
                        channelDao.pageVodAsc(
                            playlistId,
                            isSeries,
                            category ?: "All",
                            favOnly,
                            query,
                            newestFirst
                        )
                    }
                }
            }
        )
        // Entities are mapped to Channel per page, so the DAO paging stays on ChannelEntity.
        return pager.flow.map { pagingData ->
            pagingData.map { it.toModel() }
        }
    }

    /** [pageVod] for the VOD screens; no playlist yet gives no rows. */
    fun getVodPaging(playlistId: String?, isSeries: Boolean, category: String?, favOnly: Boolean, query: String, sort: VodSort) =
        pageVod(playlistId.orEmpty(), isSeries, category, favOnly, query, sort)

    suspend fun getVodCategories(playlistId: String, isSeries: Boolean): Result<List<String>> =
        withContext(Dispatchers.IO) {
            // Null categories are dropped and duplicates removed. The rest is sorted in natural
            // String order, which is case-sensitive.
            val cats = channelDao.getVodCategories(playlistId, isSeries).filterNotNull().distinct()
                .sorted()
            Result.success(cats)
        }

    // Insert channels into DB
    suspend fun insertChannels(playlistId: String, channels: List<Channel>): Result<Unit> =
        withContext(Dispatchers.IO) {
            return@withContext insertChannelsBlock(channels, playlistId)
        }

    suspend fun deleteDemoVod(playlistId: String): Result<Int> = withContext(Dispatchers.IO) {
        val deleted = channelDao.deleteDemoVod(playlistId)
        // The cached list may still hold the deleted rows, so it is evicted and the next read
        // comes from Room.
        memoryCache.remove(playlistId)
        Result.success(deleted)
    }


    // Quick DB probes (IO dispatcher)
    suspend fun getLatestMovies(playlistId: String, limit: Int = 20): Result<List<Channel>> =
        withContext(Dispatchers.IO) {
            // The limit is passed straight to the DAO; ordering and the meaning of "latest" come
            // from that query.
            val latest = channelDao.getLatestMovies(playlistId, limit).map { it.toModel() }
            Result.success(latest)
        }

    suspend fun getLatestSeries(playlistId: String, limit: Int = 20): Result<List<Channel>> =
        withContext(Dispatchers.IO) {
            val latest = channelDao.getLatestSeries(playlistId, limit).map { it.toModel() }
            Result.success(latest)
        }

    /**
     * Fetch all episodes for the series that a given episode belongs to,
     * ordered by season asc then episode asc.
     */
    suspend fun getEpisodesForSeries(
        playlistId: String,
        referenceId: String
    ): Result<List<Channel>> = withContext(Dispatchers.IO) {
        // Load all channels from memory/DB/cache with fallback
        val all = getChannelsFromAnySource(playlistId) ?: emptyList()

        // A channel counts as series content if either its type is VOD_SERIES or its isSeries flag
        // is set.
        val series = all.filter { it.type == ChannelType.VOD_SERIES || it.isSeries }
        if (series.isEmpty()) return@withContext Result.success(emptyList())

        // An unknown referenceId gives an empty success, not a failure.
        val reference = series.firstOrNull { it.id == referenceId }
            ?: return@withContext Result.success(emptyList())

        // A stored seriesKey wins; otherwise a key is derived from the title. Channels group
        // together only if the resulting strings are equal.
        val refKey = reference.seriesKey ?: buildSeriesKey(reference)
        fun key(ch: Channel) = (ch.seriesKey ?: buildSeriesKey(ch))

        // Ordering is season first (null as 0), then the episode field, or a number parsed from
        // the title, or 0. For example, season 1 episodes with episode values 2, null and 1 sort
        // as the null one (0), then 1, then 2. Ties are broken by the lowercased title.
        val episodes = series.filter { key(it) == refKey }
            .sortedWith(
                compareBy<Channel> { it.season ?: 0 }
                    .thenBy { it.episode ?: parseEpisodeNumber(it.title) ?: 0 }
                    .thenBy { it.title.lowercase() }
            )

        return@withContext Result.success(episodes)
    }

    /**
     * The key is built from the lowercased title. On a match, the text before the match start
     * becomes the key, and the whole title is used when that prefix is empty.
     */
    private fun buildSeriesKey(ch: Channel): String {
        val title = ch.title.lowercase()
        val pattern = Regex("", RegexOption.IGNORE_CASE)
        val m = pattern.find(title)
        if (m != null) {
            val cut = m.range.first
            val base = title.substring(0, cut).trim(*charArrayOf())
            return if (base.isEmpty()) title else base
        }
        return title.trim(*charArrayOf())
    }

    /**
     * The episode number is read from the pattern's second capture group. It is null when nothing
     * matches, the group is absent, or its text is not an integer.
     */
    private fun parseEpisodeNumber(title: String): Int? {
        val pattern = Regex("", RegexOption.IGNORE_CASE)
        val m = pattern.find(title)
        if (m != null) {
            val epStr = m.groupValues.getOrNull(2)
            return epStr?.toIntOrNull()
        }
        return null
    }
}
