/*
 * Manages channel playlists for this device: their metadata, which one is active, their channel
 * lists and their programme guide. Playlist metadata comes from the backend through
 * getDevicePlaylists and is stored with playlistMetaDao, while the active id is kept in
 * SharedPreferences and read by the local-first lookups. activatePlaylist loads channels through
 * XtreamClient or by downloading and parsing an M3U file, then replaces the rows in channelDao.
 * syncEpgForPlaylist reads those stored channels to map XMLTV programmes to channel ids, so
 * channels must be stored before a guide sync can match anything. A separate file cache keeps a
 * pipe-separated channel list per playlist id.
 */
package com.zalterix.app.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Xml
import com.zalterix.app.data.api.SupabaseApi
import com.zalterix.app.data.db.ChannelDao
import com.zalterix.app.data.db.ChannelEntity
import com.zalterix.app.data.db.EpgDao
import com.zalterix.app.data.db.EpgEventEntity
import com.zalterix.app.data.db.PlaylistMetaDao
import com.zalterix.app.data.db.PlaylistMetaEntity
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.utils.DeviceUtils
import com.zalterix.app.utils.M3UParser
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

/**
 * One instance is shared by injection, so every caller uses the same OkHttpClient, cache folder
 * and preferences file.
 */
@Singleton
class PlaylistRepository @Inject constructor(
    private val api: SupabaseApi,
    @ApplicationContext private val context: Context,
    internal val playlistMetaDao: PlaylistMetaDao,
    internal val channelDao: ChannelDao,
    private val epgDao: EpgDao
) {
    /**
     * The folder is created when the repository is built, so the cache methods write without
     * checking for it. The result of mkdirs is not checked, so a failure shows up later as a
     * failed write.
     */
    private val cacheDir = File(context.cacheDir, "playlists").apply {
        if (!exists()) mkdirs()
    }

    /**
     * Serves both the M3U and the XMLTV downloads. OkHttp applies the read timeout to each read,
     * not to the whole transfer, so a large body can keep streaming as long as data keeps
     * arriving.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor { chain ->
            val original = chain.request()
            // header() replaces existing values, so every request leaves with exactly one
            // User-Agent and Accept-Encoding. As a network interceptor it runs after OkHttp has
            // asked for gzip itself, so OkHttp still unzips a compressed body.
            val request = original.newBuilder()
                .header("User-Agent", "ZalteRix/1.0")
                .header("Accept", "*/*")
                .header("Accept-Encoding", "gzip")
                .method(original.method, original.body)
                .build()
            // The rebuilt request keeps the original method and body, so only the headers change.
            chain.proceed(request)
        }
        .build()

    /**
     * Fetch minimal playlist metadata from backend and persist it.
     * Does not download M3U content.
     */
    suspend fun syncMetaFromServer(): Result<Unit> = withContext(Dispatchers.IO) {
        // On failure the remote error is passed on unchanged, and the DAO is not touched.
        val remote = getDevicePlaylists()
        if (!remote.isSuccess) return@withContext Result.failure(remote.exceptionOrNull() ?: Exception("Unknown error"))
        val list = remote.getOrNull().orEmpty()
        val entities = list.map { PlaylistMetaEntity.fromApi(it) }
        // The upsert comes first so markSynced has rows to stamp. Every id in the batch gets the
        // same timestamp. An empty server list leads to two calls with empty lists.
        playlistMetaDao.upsertAll(entities)
        playlistMetaDao.markSynced(entities.map { it.id }, System.currentTimeMillis())
        Result.success(Unit)
    }

    /**
     * Fetched on each call. The active id is the only key this class keeps in this file.
     */
    private fun prefs(): SharedPreferences = context.getSharedPreferences("playlist_prefs", Context.MODE_PRIVATE)

    /**
     * Returns null until setActivePlaylistId stores a value. Storing null removes the key, so it
     * returns null again after that.
     */
    fun getActivePlaylistId(): String? = prefs().getString(KEY_ACTIVE_PLAYLIST_ID, null)

    fun setActivePlaylistId(id: String?) {
        // apply() writes in the background, but the in-memory value changes at once, so a
        // getActivePlaylistId call right after sees the new id.
        prefs().edit().putString(KEY_ACTIVE_PLAYLIST_ID, id).apply()
    }

    suspend fun getDevicePlaylists(): Result<List<Playlist>> = withContext(Dispatchers.IO) {
        try {
            // The backend looks up playlists by this device key.
            val deviceId = DeviceUtils.getDeviceKey(context)
            val response = api.getDevicePlaylists(deviceId = deviceId)
            // There are three failure cases. A non-2xx code or a missing body fails. A body whose
            // success flag is false fails with its error text, or with a default. Any thrown
            // exception, such as a network error, also fails.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    Result.success(body.playlists)
                } else {
                    Result.failure(Exception(body.error ?: "Unknown error"))
                }
            } else {
                Result.failure(Exception("Failed to get playlists: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun downloadAndParsePlaylist(playlistUrl: String): Result<List<Channel>> = withContext(Dispatchers.IO) {
        try {
            // Only the host is logged, so the path and any query parameters stay out of the logs.
            android.util.Log.d("PlaylistRepository", "Downloading playlist from: ${Uri.parse(playlistUrl).host}")
            
            val request = Request.Builder()
                .url(playlistUrl)
                .addHeader("User-Agent", "ZalteRix/1.0")
                .build()

            // execute() blocks the calling thread, which is why the work runs on Dispatchers.IO.
            val response: Response = httpClient.newCall(request).execute()
            if (response.isSuccessful) {
                // The whole body is held in memory as one String before parsing, so memory use
                // grows with the size of the playlist.
                val raw = response.body?.string()
                if (raw != null) {
                    android.util.Log.d("PlaylistRepository", "Playlist size: ${raw.length} chars")
                    // byteInputStream encodes the text back into UTF-8 bytes for M3UParser.
                    val parsed = M3UParser.parse(raw.byteInputStream())
                    android.util.Log.d("PlaylistRepository", "Parsed ${parsed.size} channels")
                    Result.success(parsed)
                } else {
                    android.util.Log.e("PlaylistRepository", "Empty response body")
                    Result.failure(Exception("Empty response body"))
                }
            } else {
                android.util.Log.e("PlaylistRepository", "HTTP Error: ${response.code}")
                Result.failure(Exception("HTTP ${response.code}"))
            }
        } catch (e: Exception) {
            android.util.Log.e("PlaylistRepository", "Download failed", e)
            Result.failure(e)
        }
    }

    suspend fun cachePlaylist(playlistId: String, channels: List<Channel>): Result<Unit> = withContext(Dispatchers.IO) {
        // Any earlier file for the same id is overwritten. An exception from the write becomes a
        // failure Result through runCatching.
        runCatching { File(cacheDir, "$playlistId.json").writeText(channelsToJson(channels)) }
    }

    suspend fun loadCachedPlaylist(playlistId: String): Result<List<Channel>> = withContext(Dispatchers.IO) {
        try {
            val cacheFile = File(cacheDir, "$playlistId.json")
            // A missing file counts as a failure, not an empty list. A cached empty playlist
            // writes an empty file, and that file loads as an empty list.
            if (!cacheFile.exists()) return@withContext Result.failure(Exception("Cache not found"))
            
            val json = cacheFile.readText()
            // A type field that is not a ChannelType constant makes valueOf throw, and the catch
            // turns the whole load into a failure.
            Result.success(jsonToChannels(json))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Only checks that the file exists. The file is not read or validated.
     */
    fun isPlaylistCached(playlistId: String): Boolean {
        return File(cacheDir, "$playlistId.json").exists()
    }

    suspend fun clearCache(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // listFiles returns null if the folder is gone, and then nothing is deleted. The
            // result of each delete is not checked, and the folder itself is kept.
            cacheDir.listFiles()?.forEach { it.delete() }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Writes one line per channel with six pipe-separated fields: id, title, streamUrl, logoUrl,
     * groupTitle and type. jsonToChannels reads the fields back in this order.
     */
    private fun channelsToJson(channels: List<Channel>): String {
        // Pre-size the builder
        val capacity = channels.size * 200 // Estimate ~200 chars per channel
        // For example, 1,000 channels reserve 200,000 chars. From 50,000 channels up, the estimate
        // reaches the 10,000,000 cap.
        val sb = StringBuilder(capacity.coerceAtMost(10_000_000)) // Cap the initial capacity
        channels.forEachIndexed { index, ch ->
            if (index > 0) sb.append('\n')
            // A null logoUrl or groupTitle is written as the text null, which jsonToChannels turns
            // back into null. The type is written in its string form and read back with valueOf.
            sb.append(ch.id).append('|')
              .append(ch.title).append('|')
              .append(ch.streamUrl).append('|')
              .append(ch.logoUrl).append('|')
              .append(ch.groupTitle).append('|')
              .append(ch.type)
        }
        return sb.toString()
    }

    private fun jsonToChannels(json: String): List<Channel> {
        val result = mutableListOf<Channel>()
        // Empty lines are skipped. A line that splits into fewer than six fields is dropped
        // without any error.
        json.lines().forEach { line ->
            if (line.isNotEmpty()) {
                val parts = line.split("|")
                if (parts.size >= 6) {
                    result.add(
                        Channel(
                            id = parts[0],
                            title = parts[1],
                            streamUrl = parts[2],
                            logoUrl = parts[3].takeIf { it != "null" },
                            groupTitle = parts[4].takeIf { it != "null" },
                            type = ChannelType.valueOf(parts[5])
                        )
                    )
                }
            }
        }
        return result
    }

    /**
     * Build the XMLTV EPG URL from an Xtream Codes-style playlist URL.
     * Extracts username/password from the URL query parameters and constructs
     * the standard xmltv.php endpoint.
     */
    private fun deriveEpgUrl(sourceUrl: String?): String? {
        // Returns null when either query parameter is missing or blank, when the URL has no host,
        // or when parsing throws.
        if (sourceUrl.isNullOrBlank()) return null
        return try {
            val uri = Uri.parse(sourceUrl)
            val username = uri.getQueryParameter("username")
            val password = uri.getQueryParameter("password")
            if (username.isNullOrBlank() || password.isNullOrBlank()) return null
            // The scheme falls back to http. The path of the source URL is dropped, and the
            // username and password are copied as they are.
            val scheme = uri.scheme ?: "http"
            val host = uri.host ?: return null
            // uri.port is -1 when the URL names no port, and then no port is added. A source on
            // port 8080 gives a result with :8080 after the host.
            val port = if (uri.port != -1) ":${uri.port}" else ""
            "$scheme://$host$port/xmltv.php?username=$username&password=$password"
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Parse XMLTV time format into epoch millis.
     * Accepts "yyyyMMddHHmmss +HHMM" with or without the space before the offset.
     */
    private fun parseXmltvTime(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        return try {
            val trimmed = raw.trim()
            // For a value shaped like yyyyMMddHHmmss+HHMM, index 14 holds the sign, so a space is
            // put before it. The length check makes sure index 14 exists. A value that already has
            // the space stays as it is.
            val normalized = if (trimmed.length > 14 && trimmed[14] != ' ') {
                // Insert space between time and offset for consistent parsing
                "${trimmed.substring(0, 14)} ${trimmed.substring(14).trim()}"
            } else {
                trimmed
            }
            // The pattern needs a space and an offset. A bare 14-digit value with no offset
            // therefore fails to parse, and the catch returns null.
            val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
            val dt = ZonedDateTime.parse(normalized, formatter)
            dt.toInstant().toEpochMilli()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Resolve an XMLTV channel id or name to our internal channel id.
     */
    private fun resolveChannelId(
        byTvgId: Map<String, String>,
        byTvgName: Map<String, String>,
        byTitle: Map<String, String>,
        key: String?
    ): String? {
        // Looks up the lowercased key in tvg id, then tvg name, then title. So a tvg id match wins
        // even when another channel has a title equal to the key.
        if (key.isNullOrBlank()) return null
        val k = key.lowercase(Locale.ROOT)
        return byTvgId[k] ?: byTvgName[k] ?: byTitle[k]
    }

    /**
     * Returns the number of events stored. If no EPG URL can be derived, it fails before any
     * network call.
     */
    internal suspend fun syncEpgForPlaylist(pl: Playlist): Result<Int> = withContext(Dispatchers.IO) {
        val epgUrl = deriveEpgUrl(pl.source_url)
            ?: return@withContext Result.failure(Exception("No EPG URL for playlist"))
        
        try {
            android.util.Log.d("PlaylistRepository", "Downloading EPG from: ${Uri.parse(epgUrl).host}")
            
            val request = Request.Builder()
                .url(epgUrl)
                .addHeader("User-Agent", "ZalteRix/1.0")
                .build()

            // execute() blocks on the IO dispatcher. A network error is caught below and returned
            // as a failure.
            val response: Response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                android.util.Log.e("PlaylistRepository", "EPG HTTP Error: ${response.code}")
                return@withContext Result.failure(Exception("EPG HTTP ${response.code}"))
            }
            
            val bodyStream = response.body?.byteStream()
                ?: return@withContext Result.failure(Exception("Empty EPG body"))

            // Handle gzip compression
            val stream = BufferedInputStream(bodyStream).apply { mark(2) }
            val bytes = ByteArray(2)
            val read = stream.read(bytes)
            // reset rewinds to the two-byte mark set above. This way the sniffed bytes are read
            // again by GZIPInputStream or by the XML parser.
            stream.reset()
            
            // OkHttp unzips a body sent with Content-Encoding gzip, but a gzip file sent as it is
            // stays compressed. The first two bytes 0x1f 0x8b are the gzip magic number, so such a
            // body is unwrapped here. Anything else, including a body shorter than two bytes, is parsed
            // as plain XML.
            val finalStream: InputStream = if (read == 2 && bytes[0] == 0x1f.toByte() && bytes[1] == 0x8b.toByte()) {
                android.util.Log.d("PlaylistRepository", "EPG response appears gzipped, using GZIPInputStream")
                GZIPInputStream(stream)
            } else {
                stream
            }

            // Load existing channels for this playlist to build resolution maps
            val channelEntities = try {
                channelDao.getChannels(pl.id)
            } catch (_: Exception) { emptyList() }

            // Keys are lowercased with Locale.ROOT, the same way resolveChannelId lowercases its
            // key. When two channels share a key, the later one overwrites the earlier one, so the
            // last channel wins.
            val byTvgId = LinkedHashMap<String, String>()
            val byTvgName = LinkedHashMap<String, String>()
            val byTitle = LinkedHashMap<String, String>()
            channelEntities.forEach { ce ->
                ce.tvgId?.let { byTvgId[it.lowercase(Locale.ROOT)] = ce.id }
                ce.tvgName?.let { byTvgName[it.lowercase(Locale.ROOT)] = ce.id }
                // Every channel gets a title entry. A channel gets a tvg id or tvg name entry only
                // when that value is not null.
                byTitle[ce.title.lowercase(Locale.ROOT)] = ce.id
            }

            // Stream-parse the XMLTV file
            val parser = Xml.newPullParser()
            // A null encoding lets the parser detect the encoding from the XML declaration or the
            // byte order mark.
            parser.setInput(finalStream, null)

            val events = ArrayList<EpgEventEntity>()
            // Once 100,000 events are collected, the outer loop stops and only those events are
            // stored.
            val eventLimit = 100_000 // Safety cap on total events per playlist
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only programme start tags are handled. next() steps over channel definitions and
                // all other elements.
                if (eventType == XmlPullParser.START_TAG && parser.name == "programme") {
                    val channelKey = parser.getAttributeValue(null, "channel")
                    val startRaw = parser.getAttributeValue(null, "start")
                    val stopRaw = parser.getAttributeValue(null, "stop")

                    val mappedId = resolveChannelId(byTvgId, byTvgName, byTitle, channelKey)
                    val startMs = parseXmltvTime(startRaw)
                    val endMs = parseXmltvTime(stopRaw)

                    // A programme whose channel cannot be resolved, or whose start cannot be
                    // parsed, is skipped. A missing or invalid stop time is allowed.
                    if (mappedId != null && startMs != null) {
                        // Read title and desc from child tags
                        var title: String? = null
                        var description: String? = null
                        // The programme end tag reports the same depth as its start tag. Checking
                        // both depth and name therefore finds the matching close tag, not an end
                        // tag nested deeper.
                        val programmeDepth = parser.depth
                        var childType = parser.next()
                        while (!(childType == XmlPullParser.END_TAG && parser.depth == programmeDepth && parser.name == "programme")) {
                            if (childType == XmlPullParser.END_DOCUMENT) break
                            // nextText reads up to the end tag of the child, so the loop resumes
                            // after title or desc. A repeated title or desc replaces the earlier
                            // one, and all other children are walked over.
                            if (childType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "title" -> title = parser.nextText()
                                    "desc" -> description = parser.nextText()
                                }
                            }
                            childType = parser.next()
                        }

                        val finalEnd = endMs ?: (startMs + 3_600_000L) // default 1 hour if no stop
                        // Each event gets a fresh random id, so the ids differ between syncs of
                        // the same guide.
                        events.add(
                            EpgEventEntity(
                                id = UUID.randomUUID().toString(),
                                playlistId = pl.id,
                                channelId = mappedId,
                                title = title ?: "",
                                description = description,
                                startUtcMillis = startMs,
                                endUtcMillis = finalEnd
                            )
                        )
                        // This break leaves the outer while loop. The child loop has already ended
                        // at this point.
                        if (events.size >= eventLimit) break
                    } else {
                        // Skip to end of programme tag
                        val programmeDepth = parser.depth
                        while (true) {
                            val t = parser.next()
                            if (t == XmlPullParser.END_TAG && parser.depth == programmeDepth && parser.name == "programme") break
                            if (t == XmlPullParser.END_DOCUMENT) break
                        }
                    }
                }
                eventType = parser.next()
            }

            finalStream.close()
            // Events are stored only after the whole file has been parsed. A parse error part-way
            // through goes to the catch, and replaceForPlaylist is never called.
            epgDao.replaceForPlaylist(pl.id, events)
            android.util.Log.d("PlaylistRepository", "Imported ${events.size} EPG events for playlist ${pl.id}")
            Result.success(events.size)
        } catch (e: Exception) {
            android.util.Log.e("PlaylistRepository", "Failed to sync EPG", e)
            Result.failure(e)
        }
    }

    /**
     * Download XMLTV EPG for the active/first playlist and replace stored events.
     */
    suspend fun syncEpgForActivePlaylist(): Result<Int> = withContext(Dispatchers.IO) {
        // Looks up the active playlist in local metadata first. A DAO error, or no matching row,
        // falls through to the backend list.
        val activeId = getActivePlaylistId()
        
        // Try local first
        if (!activeId.isNullOrEmpty()) {
            try {
                val meta = playlistMetaDao.getById(activeId)
                if (meta != null) {
                    val pl = Playlist(meta.id, meta.name, meta.sourceType, meta.sourceUrl, meta.createdAt)
                    // Returns the EPG result directly, so a failed sync here does not go on to try
                    // the remote list.
                    return@withContext syncEpgForPlaylist(pl)
                }
            } catch (_: Exception) {}
        }
        
        // Fallback to remote
        val remote = getDevicePlaylists()
        if (remote.isFailure) return@withContext Result.failure(remote.exceptionOrNull() ?: Exception("Failed to load playlists"))
        val playlists = remote.getOrNull().orEmpty()
        if (playlists.isEmpty()) return@withContext Result.failure(Exception("No playlists available"))

        // Prefers the entry with the active id and otherwise takes the first one. With no active
        // id, the first entry is always used.
        val pl = playlists.firstOrNull { it.id == activeId } ?: playlists.first()
        syncEpgForPlaylist(pl)
    }

    /**
     * Local-first getter.
     * Falls back to remote only when nothing is available locally.
     */
    suspend fun getActiveOrFirstPlaylistLocalFirst(): Playlist? = withContext(Dispatchers.IO) {
        val activeId = getActivePlaylistId()
        android.util.Log.d("PlaylistRepository", "getActiveOrFirstPlaylistLocalFirst: activeId=$activeId")
        
        // There are four tiers, tried in order. First the stored active id in local metadata, then
        // any local metadata row. Next the backend list, which is then saved locally. Last, a
        // placeholder for the active id.
        if (!activeId.isNullOrEmpty()) {
            try {
                val meta = playlistMetaDao.getById(activeId)
                if (meta != null) {
                    return@withContext Playlist(meta.id, meta.name, meta.sourceType, meta.sourceUrl, meta.createdAt)
                }
            } catch (_: Exception) {}
        }

        // Otherwise pick from all local metas, preferring the active id
        try {
            val metas = playlistMetaDao.getAll()
            android.util.Log.d("PlaylistRepository", "Found ${metas.size} playlists in local meta")
            if (metas.isNotEmpty()) {
                // The active id can only match here if getById threw above. Otherwise the first
                // local row is taken.
                val chosen = metas.firstOrNull { it.id == activeId } ?: metas.first()
                return@withContext Playlist(chosen.id, chosen.name, chosen.sourceType, chosen.sourceUrl, chosen.createdAt)
            }
        } catch (_: Exception) {}

        // Only hit the network when nothing was found locally
        android.util.Log.d("PlaylistRepository", "No local playlists found, fetching from backend...")
        val remote = getDevicePlaylists()
        android.util.Log.d("PlaylistRepository", "Backend fetch result: success=${remote.isSuccess}, playlists=${remote.getOrNull()?.size ?: 0}")
        
        if (remote.isSuccess) {
            val list = remote.getOrNull().orEmpty()
            if (list.isNotEmpty()) {
                // Persist metadata locally
                try {
                    // Errors while saving are ignored, so the fetched playlist is still returned.
                    // Unlike syncMetaFromServer, this path does not call markSynced.
                    playlistMetaDao.upsertAll(list.map { PlaylistMetaEntity.fromApi(it) })
                } catch (_: Exception) {}
                val chosen = list.firstOrNull { it.id == activeId } ?: list.first()
                return@withContext chosen
            }
        }
        
        // Fall back to a placeholder playlist for the stored active id
        if (!activeId.isNullOrEmpty()) {
            // The placeholder has no source URL and an empty creation value, so it carries only
            // the id.
            return@withContext Playlist(activeId, "Local Playlist", "m3u", null, "")
        }
        
        android.util.Log.w("PlaylistRepository", "No playlist found (local or remote)")
        return@withContext null
    }

    /**
     * Make a selected playlist the active one and load channels.
     *
     * For Xtream playlists, uses the XC API directly.
     * For M3U playlists, downloads and parses the .m3u file.
     * Channels are persisted through the channel DAO.
     */
    suspend fun activatePlaylist(playlist: Playlist): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // Mark playlist pending
            playlistMetaDao.updateStatus(playlist.id, ReadyStatus.PENDING.name, null)
            setActivePlaylistId(playlist.id)

            val channels: List<Channel>

            // Check if this is an Xtream playlist with valid XC credentials
            val credentials = com.zalterix.app.data.api.XtreamCredentials.fromPlaylist(playlist)
            // There are three paths: credentials taken from the playlist, an M3U source with a
            // URL, or credentials parsed from the source URL. If none applies, an exception sends
            // control to the catch.
            if (credentials != null) {
                // Use the XC API directly
                val baseUrl = credentials.toBaseUrl()
                android.util.Log.d("PlaylistRepository", "Xtream playlist detected, using XC API: $baseUrl")
                
                // init must succeed before getInstance is called with the same base URL to fetch
                // the channels.
                val xcClientResult = XtreamClient.init(baseUrl, credentials.username, credentials.password)
                if (xcClientResult.isFailure) {
                    throw xcClientResult.exceptionOrNull() ?: Exception("Failed to create XC client")
                }
                
                val client = XtreamClient.getInstance(baseUrl)
                channels = client.fetchAllChannels(playlist.id)
                android.util.Log.d("PlaylistRepository", "Xtream XC API returned ${channels.size} channels")
            } else if (playlist.source_type == "m3u" && !playlist.source_url.isNullOrEmpty()) {
                // Download and parse M3U file
                val downloadResult = downloadAndParsePlaylist(playlist.source_url)
                if (downloadResult.isFailure) {
                    throw downloadResult.exceptionOrNull() ?: Exception("Failed to download playlist")
                }
                channels = downloadResult.getOrNull().orEmpty()
                android.util.Log.d("PlaylistRepository", "M3U playlist downloaded with ${channels.size} channels")
            } else {
                // Xtream playlist without valid credentials - try to parse from URL
                val parsedCreds = com.zalterix.app.data.api.XtreamCredentials.parse(playlist.source_url ?: "")
                if (parsedCreds != null) {
                    val baseUrl = parsedCreds.toBaseUrl()
                    android.util.Log.d("PlaylistRepository", "Parsed Xtream credentials from URL: $baseUrl")
                    
                    val xcClientResult = XtreamClient.init(baseUrl, parsedCreds.username, parsedCreds.password)
                    if (xcClientResult.isFailure) {
                        throw xcClientResult.exceptionOrNull() ?: Exception("Failed to create XC client")
                    }
                    
                    val client = XtreamClient.getInstance(baseUrl)
                    channels = client.fetchAllChannels(playlist.id)
                    android.util.Log.d("PlaylistRepository", "Xtream XC API returned ${channels.size} channels")
                } else {
                    throw Exception("Could not determine playlist type or credentials")
                }
            }

            // An empty result counts as an error. It returns before deleteByPlaylist, so the
            // stored channels for this playlist are kept.
            if (channels.isEmpty()) {
                android.util.Log.w("PlaylistRepository", "No channels loaded from playlist: ${playlist.name}")
                playlistMetaDao.updateStatus(playlist.id, ReadyStatus.ERROR.name, "No channels loaded")
                return@withContext Result.failure(Exception("No channels loaded"))
            }

            // The stored channels are replaced only once the new ones have loaded.
            channelDao.deleteByPlaylist(playlist.id)
            // Convert to entities and upsert in batches.
            val batchSize = 2000
            // Rows are written 2,000 at a time. For 4,500 channels that gives batches of 2,000,
            // 2,000 and 500.
            channels.chunked(batchSize).forEach { chunk ->
                channelDao.upsert(chunk.map { ChannelEntity.fromModel(playlistId = playlist.id, c = it) })
            }

            android.util.Log.d("PlaylistRepository", "Loaded ${channels.size} channels for ${playlist.name}")
            // READY is written only after every batch has been stored.
            playlistMetaDao.updateStatus(playlist.id, ReadyStatus.READY.name, null)
            Result.success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("PlaylistRepository", "Failed to load playlist: ${playlist.name}", e)
            try {
                // The error status write is guarded, so its own failure cannot replace the
                // original exception returned below.
                playlistMetaDao.updateStatus(playlist.id, ReadyStatus.ERROR.name, e.message ?: "Failed")
            } catch (_: Exception) {}
            Result.failure(e)
        }
    }

    companion object {
        /**
         * The key under which setActivePlaylistId stores the id in playlist_prefs.
         */
        private const val KEY_ACTIVE_PLAYLIST_ID = "active_playlist_id"
    }
}
