package com.zalterix.app.data.m3u

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads and parses M3U playlists from a given URL.
 *
 * Uses OkHttp for HTTP requests and [M3uParser] for parsing.
 * All network operations run on [Dispatchers.IO].
 */
class M3uPlaylistRepository(
    private val client: OkHttpClient = OkHttpClient()
) {
    /**
     * Downloads the M3U playlist from [url], parses it,
     * and returns a list of [ChannelEntry].
     *
     * @return [Result] containing the parsed entries or an error
     */
    suspend fun loadPlaylist(url: String): Result<List<ChannelEntry>> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", "ZalteRix/1.0 (Android TV)")
                    .build()

                // use closes the response on every path, including the early returns below.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext Result.failure(
                            IOException("HTTP ${response.code}: ${response.message}")
                        )
                    }

                    // Reads the whole body into memory before parsing. A null body becomes a
                    // failure.
                    val body = response.body?.string()
                        ?: return@withContext Result.failure(IOException("Empty response body"))

                    val entries = M3uParser.parse(body)
                    Result.success(entries)
                }
            } catch (e: Exception) {
                // Any exception, such as a malformed URL from Request.Builder.url or a network
                // error, is returned as a failure rather than thrown.
                Result.failure(e)
            }
        }
}

/** Returns only live TV channels from a parsed playlist. */
fun List<ChannelEntry>.liveChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.LIVE }

/** Returns only movies from a parsed playlist. */
fun List<ChannelEntry>.movieChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.MOVIE }

/** Returns only series/episodes from a parsed playlist. */
fun List<ChannelEntry>.seriesChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.SERIES }
