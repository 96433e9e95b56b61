/*
 * Turns Xtream-style playlist URLs into credentials, then fetches category and stream listings
 * from the server's player_api.php endpoint and converts each JSON entry into a Channel.
 * parseXtreamUrl pulls the scheme, host and port plus the username and password from a URL. The
 * six suspend fetchers embed those credentials in an action URL and call fetchJson on the IO
 * dispatcher. They pass each array element to a parser for its kind, which builds a playback URL
 * from the same credentials. No state is kept between calls, and network or parsing errors end as
 * an empty list or a skipped entry.
 */
package com.zalterix.app.utils

import android.net.Uri
import android.util.Log
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.models.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Xtream Codes API parser
 * 
 * Xtream URL format:
 * http://host.example:8080/get.php?username=xxx&password=yyy&type=m3u
 * 
 * API calls:
 * - Live TV: http://host.example:8080/player_api.php?username=xxx&password=yyy&action=get_live_streams
 * - Movies: http://host.example:8080/player_api.php?username=xxx&password=yyy&action=get_vod_streams
 * - Series: http://host.example:8080/player_api.php?username=xxx&password=yyy&action=get_series
 */
object XtreamCodesHelper {

    data class XtreamCredentials(
        val baseUrl: String,
        val username: String,
        val password: String
    ) {
        /**
         * Returns baseUrl exactly as stored, so results are the same root with no path appended.
         */
        fun toBaseUrl(): String = baseUrl

        companion object {
            /**
             * Delegates to parseXtreamUrl, so null or blank input, missing credentials and parse
             * errors all give null.
             */
            fun parse(sourceUrl: String?): XtreamCredentials? = parseXtreamUrl(sourceUrl)

            /** Credentials of an "xtream" playlist, taken from its source URL. */
            fun fromPlaylist(playlist: Playlist): XtreamCredentials? =
                if (playlist.source_type == "xtream") parseXtreamUrl(playlist.source_url) else null
        }
    }

    /**
     * id is what the stream fetchers send as category_id, and name can be passed to them as
     * categoryName to label the results.
     */
    data class XtreamCategory(
        val id: String,
        val name: String
    )

    /**
     * Parse Xtream Codes URL to extract credentials from its
     * username and password query parameters.
     */
    fun parseXtreamUrl(sourceUrl: String?): XtreamCredentials? {
        /**
         * Null, empty and whitespace-only input are rejected before parsing.
         */
        if (sourceUrl.isNullOrBlank()) return null
        
        /**
         * getQueryParameter throws for opaque URIs such as "mailto:x", and the catch turns that
         * into null.
         */
        return try {
            val uri = Uri.parse(sourceUrl)
            
            val username = uri.getQueryParameter("username")
            val password = uri.getQueryParameter("password")
            
            // Both parameters must be present and non-blank; a URL with only a username, or with
            // neither, yields null.
            if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
                val baseUrl = "${uri.scheme}://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}"
                return XtreamCredentials(baseUrl, username, password)
            }
            
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True only when the URL carries a non-blank username and password; the path is not checked
     * and the server is not contacted.
     */
    fun isXtreamUrl(sourceUrl: String?): Boolean {
        return parseXtreamUrl(sourceUrl) != null
    }

    /**
     * Runs on the IO dispatcher and keeps the server's order. Entries lacking an id or a name are
     * dropped. A non-200 reply gives an empty list without logging, and any thrown error is logged
     * and also gives an empty list.
     */
    suspend fun getLiveCategories(credentials: XtreamCredentials): List<XtreamCategory> = withContext(Dispatchers.IO) {
        try {
            val url = "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_live_categories"
            
            val json = fetchJson(url)
            val categories = mutableListOf<XtreamCategory>()
            
            for (i in 0 until json.length()) {
                val cat = json.getJSONObject(i)
                // optString turns a numeric category_id into text, so 5 becomes "5". A missing key
                // falls back to "".
                val id = cat.optString("category_id", "")
                val name = cat.optString("category_name", "")
                if (id.isNotEmpty() && name.isNotEmpty()) {
                    categories.add(XtreamCategory(id, name))
                }
            }
            categories
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading live categories", e)
            emptyList()
        }
    }

    /**
     * Same steps as getLiveCategories, but uses the get_vod_categories action.
     */
    suspend fun getMovieCategories(credentials: XtreamCredentials): List<XtreamCategory> = withContext(Dispatchers.IO) {
        try {
            val url = "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_vod_categories"
            
            val json = fetchJson(url)
            val categories = mutableListOf<XtreamCategory>()
            
            for (i in 0 until json.length()) {
                val cat = json.getJSONObject(i)
                val id = cat.optString("category_id", "")
                val name = cat.optString("category_name", "")
                if (id.isNotEmpty() && name.isNotEmpty()) {
                    categories.add(XtreamCategory(id, name))
                }
            }
            categories
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading movie categories", e)
            emptyList()
        }
    }

    /**
     * Same steps as getLiveCategories, but uses the get_series_categories action.
     */
    suspend fun getSeriesCategories(credentials: XtreamCredentials): List<XtreamCategory> = withContext(Dispatchers.IO) {
        try {
            val url = "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_series_categories"
            
            val json = fetchJson(url)
            val categories = mutableListOf<XtreamCategory>()
            
            for (i in 0 until json.length()) {
                val cat = json.getJSONObject(i)
                val id = cat.optString("category_id", "")
                val name = cat.optString("category_name", "")
                if (id.isNotEmpty() && name.isNotEmpty()) {
                    categories.add(XtreamCategory(id, name))
                }
            }
            categories
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading series categories", e)
            emptyList()
        }
    }

    /**
     * A null categoryId fetches every live stream. A non-null categoryName replaces each entry's
     * own category_name as the group label.
     */
    suspend fun getLiveStreams(credentials: XtreamCredentials, categoryId: String? = null, categoryName: String? = null): List<Channel> = withContext(Dispatchers.IO) {
        try {
            // category_id is appended only when categoryId is non-null, so an empty string is
            // still sent as "category_id=".
            val url = if (categoryId != null) {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_live_streams&category_id=$categoryId"
            } else {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_live_streams"
            }
            
            val json = fetchJson(url)
            val channels = mutableListOf<Channel>()
            
            for (i in 0 until json.length()) {
                val streamObj = json.getJSONObject(i)
                // The parser returns null for entries without a stream_id or name, and those
                // entries are left out of the result.
                val stream = parseXtreamLiveStream(streamObj, credentials, categoryName)
                if (stream != null) {
                    channels.add(stream)
                }
            }
            channels
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading live streams", e)
            emptyList()
        }
    }

    /**
     * Same flow as getLiveStreams, but uses the get_vod_streams action and parseXtreamVodStream.
     */
    suspend fun getMovies(credentials: XtreamCredentials, categoryId: String? = null, categoryName: String? = null): List<Channel> = withContext(Dispatchers.IO) {
        try {
            val url = if (categoryId != null) {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_vod_streams&category_id=$categoryId"
            } else {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_vod_streams"
            }
            
            val json = fetchJson(url)
            val movies = mutableListOf<Channel>()
            
            for (i in 0 until json.length()) {
                val movieObj = json.getJSONObject(i)
                val movie = parseXtreamVodStream(movieObj, credentials, categoryName)
                if (movie != null) {
                    movies.add(movie)
                }
            }
            movies
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading movies", e)
            emptyList()
        }
    }

    /**
     * Same flow as getLiveStreams, but uses the get_series action and parseXtreamSeries. Each
     * result points at a series, not at a playable episode.
     */
    suspend fun getSeries(credentials: XtreamCredentials, categoryId: String? = null, categoryName: String? = null): List<Channel> = withContext(Dispatchers.IO) {
        try {
            val url = if (categoryId != null) {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_series&category_id=$categoryId"
            } else {
                "${credentials.baseUrl}/player_api.php?username=${credentials.username}&password=${credentials.password}&action=get_series"
            }
            
            val json = fetchJson(url)
            val seriesList = mutableListOf<Channel>()
            
            for (i in 0 until json.length()) {
                val seriesObj = json.getJSONObject(i)
                val series = parseXtreamSeries(seriesObj, credentials, categoryName)
                if (series != null) {
                    seriesList.add(series)
                }
            }
            seriesList
        } catch (e: Exception) {
            Log.e("XtreamCodes", "Error loading series", e)
            emptyList()
        }
    }

    /**
     * Builds a LIVE_TV channel whose URL is the credentials path plus the stream id with a .ts
     * suffix.
     */
    private fun parseXtreamLiveStream(json: JSONObject, credentials: XtreamCredentials, categoryName: String? = null): Channel? {
        return try {
            val id = json.optString("stream_id", "")
            val name = json.optString("name", "")
            val logoURL = json.optString("stream_icon", "")
            
            // This return leaves the whole function with null, not just the try expression.
            if (id.isEmpty() || name.isEmpty()) return null
            
            // Format: {baseUrl}/live/{username}/{password}/{id}.ts
            val streamURL = "${credentials.baseUrl}/live/${credentials.username}/${credentials.password}/${id}.ts"
            
            Log.d("XtreamCodes", "Live stream for channel: $name (streamId: ${id})")
            
            // The caller's categoryName wins even when the object has its own. An empty result
            // becomes a null groupTitle.
            val finalCategoryName = categoryName ?: json.optString("category_name", "")
            
            // The id is a fresh random UUID on every call, so the same stream loaded twice gets
            // two different ids and cannot be matched by id.
            Channel(
                id = UUID.randomUUID().toString(),
                title = name,
                streamUrl = streamURL,
                logoUrl = if (logoURL.isNotEmpty()) logoURL else null,
                groupTitle = if (finalCategoryName.isNotEmpty()) finalCategoryName else null,
                type = ChannelType.LIVE_TV,
                isVod = false,
                isSeries = false
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun parseXtreamVodStream(json: JSONObject, credentials: XtreamCredentials, categoryName: String? = null): Channel? {
        return try {
            val id = json.optString("stream_id", "")
            val name = json.optString("name", "")
            val logoURL = json.optString("stream_icon", "")
            // The default "mp4" applies only when the key is absent. Example: stream_id 42 with
            // container "mkv" gives baseUrl/movie/u/p/42.mkv.
            val containerExtension = json.optString("container_extension", "mp4")
            
            if (id.isEmpty() || name.isEmpty()) return null
            
            // Format: {baseUrl}/movie/{username}/{password}/{id}.{extension}
            val streamURL = "${credentials.baseUrl}/movie/${credentials.username}/${credentials.password}/${id}.${containerExtension}"
            
            // Same precedence as for live streams: an explicit categoryName overrides the entry's
            // category_name.
            val finalCategoryName = categoryName ?: json.optString("category_name", "")
            
            Channel(
                id = UUID.randomUUID().toString(),
                title = name,
                streamUrl = streamURL,
                logoUrl = if (logoURL.isNotEmpty()) logoURL else null,
                groupTitle = if (finalCategoryName.isNotEmpty()) finalCategoryName else null,
                type = ChannelType.VOD_MOVIE,
                isVod = true,
                isSeries = false
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun parseXtreamSeries(json: JSONObject, credentials: XtreamCredentials, categoryName: String? = null): Channel? {
        return try {
            // Series use series_id instead of stream_id, and take their logo from "cover" rather
            // than "stream_icon".
            val id = json.optString("series_id", "")
            val name = json.optString("name", "")
            val logoURL = json.optString("cover", "")
            
            if (id.isEmpty() || name.isEmpty()) return null
            
            // Format: {baseUrl}/series/{username}/{password}/{id}
            val streamURL = "${credentials.baseUrl}/series/${credentials.username}/${credentials.password}/${id}"
            
            // Same precedence as for live streams: an explicit categoryName overrides the entry's
            // category_name.
            val finalCategoryName = categoryName ?: json.optString("category_name", "")
            
            Channel(
                id = UUID.randomUUID().toString(),
                title = name,
                streamUrl = streamURL,
                logoUrl = if (logoURL.isNotEmpty()) logoURL else null,
                groupTitle = if (finalCategoryName.isNotEmpty()) finalCategoryName else null,
                type = ChannelType.VOD_SERIES,
                isVod = true,
                isSeries = true
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Blocking call; the callers run it inside withContext(Dispatchers.IO). It returns the whole
     * response body parsed as one top-level JSON array.
     */
    private fun fetchJson(urlString: String): JSONArray {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // Both the connect timeout and the read timeout are 10 seconds. Exceeding either throws,
        // and the calling fetcher logs the error and returns an empty list.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        
        try {
            val responseCode = connection.responseCode
            // Any status other than 200 yields an empty array, so callers return an empty list
            // without logging anything.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                
                // The body must be a top-level array. A JSON object or non-JSON text throws
                // JSONException, which the caller catches and logs.
                return JSONArray(response)
            } else {
                return JSONArray()
            }
        } finally {
            // Runs in finally, so the connection is released even when reading or parsing throws.
            connection.disconnect()
        }
    }
}
