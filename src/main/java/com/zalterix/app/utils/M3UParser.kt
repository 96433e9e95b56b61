/*
 * Reads an M3U playlist line by line, taking the first line after each #EXTINF that is neither
 * blank nor a comment as that entry's stream URL. parseChannel pulls attributes and the title from
 * the pair and classifies the entry through determineChannelType. parse then caps live, movie and
 * series channels separately and returns them grouped by type. The remaining functions filter,
 * group or search a list that has already been parsed.
 */
package com.zalterix.app.utils

import android.util.Log
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.UUID

/**
 * Parser for M3U/M3U8 playlists
 */
object M3UParser {
    
    private const val MAX_CHANNELS = 200000
    
    fun parse(inputStream: InputStream, maxChannels: Int = MAX_CHANNELS): List<Channel> {
        // Quotas use integer division: 15% live, then 30% of the rest for movies and the remainder
        // for series, so the three sum to maxChannels. The default 200000 gives 30000, 51000 and
        // 119000; a limit of 10 gives 1, 2 and 7.
        val maxLive = maxChannels * 15 / 100
        val maxVod = maxChannels - maxLive
        val maxMovies = maxVod * 30 / 100
        val maxSeries = maxVod - maxMovies
        val movies = mutableListOf<Channel>()
        val series = mutableListOf<Channel>()
        val live = mutableListOf<Channel>()
        val reader = BufferedReader(InputStreamReader(inputStream))
        var line: String?
        var currentExtinf: String? = null

        try {
            while (reader.readLine().also { line = it } != null) {
                val l = line!!.trim()
                when {
                    l.isEmpty() || l.startsWith("#EXTM3U") -> {}
                    l.startsWith("#EXTINF:") -> currentExtinf = l
                    // Other directives are skipped, as is a URL with no preceding #EXTINF, so a
                    // stray URL never becomes a channel.
                    l.startsWith("#") || currentExtinf == null -> {}
                    else -> {
                        val ch = parseChannel(currentExtinf, l)
                        if (ch != null) {
                            val total = movies.size + series.size + live.size
                            when (ch.type) {
                                // A channel over its type's quota is dropped and reading
                                // continues; RADIO shares the live quota through the else branch.
                                ChannelType.VOD_MOVIE -> if (movies.size < maxMovies && total < maxChannels) movies += ch
                                ChannelType.VOD_SERIES -> if (series.size < maxSeries && total < maxChannels) series += ch
                                else -> if (live.size < maxLive && total < maxChannels) live += ch
                            }
                        }
                        // Cleared even when the channel was rejected or dropped, so each #EXTINF
                        // serves at most one URL.
                        currentExtinf = null
                    }
                }
            }
        } catch (e: Exception) {
            // An error ends the read, but the channels collected so far are still returned.
            Log.e("M3UParser", "Error while parsing M3U", e)
        } finally {
            try { reader.close() } catch (_: Exception) {}
        }

        // Live and radio come first, then movies, then series, each in playlist order.
        return live + movies + series
    }
    
    private fun parseChannel(extinf: String, streamUrl: String): Channel? {
        return try {
            // Parse EXTINF line: #EXTINF:-1 tvg-id="id" tvg-name="name" tvg-logo="logo" group-title="group",Channel Title
            
            val tvgId = extractAttribute(extinf, "tvg-id")
            val tvgName = extractAttribute(extinf, "tvg-name")
            val logoUrl = extractAttribute(extinf, "tvg-logo")
            val groupTitle = extractAttribute(extinf, "group-title")
            
            val title = extinfTitle(extinf)
            
            // Entries with an empty title are skipped, and parse ignores the null result.
            if (title.isEmpty() || streamUrl.isEmpty()) {
                return null
            }
            
            // Determine channel type based on group-title and URL
            val type = determineChannelType(groupTitle, title, streamUrl)
            val isVod = type == ChannelType.VOD_MOVIE || type == ChannelType.VOD_SERIES
            val isSeries = type == ChannelType.VOD_SERIES
            
            Channel(
                id = UUID.randomUUID().toString(),
                title = title,
                streamUrl = streamUrl,
                logoUrl = logoUrl,
                groupTitle = groupTitle,
                tvgId = tvgId,
                tvgName = tvgName,
                type = type,
                isVod = isVod,
                isSeries = isSeries
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * The title of an EXTINF line: everything after the first comma outside the quoted attributes,
     * so a title may hold commas. With no such comma, the whole line.
     */
    fun extinfTitle(extinf: String): String {
        var quoted = false
        // Toggles a flag at each double quote and stops at the first comma outside quotes. For
        // #EXTINF:-1 group-title="A, B",News, Late the quoted comma is passed over and the title
        // is "News, Late".
        val titleAt = extinf.indices.firstOrNull { i -> if (extinf[i] == '"') quoted = !quoted; !quoted && extinf[i] == ',' }
        return (if (titleAt == null) extinf else extinf.substring(titleAt + 1)).trim()
    }

    private fun extractAttribute(extinf: String, attributeName: String): String? {
        val startPattern = "$attributeName=\""
        val startIndex = extinf.indexOf(startPattern)
        // Takes the first occurrence of name=" and the next quote after it; a missing closing
        // quote or an empty value yields null.
        if (startIndex == -1) return null
        
        val valueStart = startIndex + startPattern.length
        val valueEnd = extinf.indexOf("\"", valueStart)
        if (valueEnd == -1) return null
        
        return extinf.substring(valueStart, valueEnd).takeIf { it.isNotEmpty() }
    }
    
    fun determineChannelType(groupTitle: String?, title: String, streamUrl: String): ChannelType {
        val lowerUrl = streamUrl.lowercase()
        val lowerGroup = groupTitle?.lowercase() ?: ""
        val lowerTitle = title.lowercase()
        
        // URL path hints — these override everything else
        if (lowerUrl.contains("/series/")) return ChannelType.VOD_SERIES
        // URL path hints win over every other signal, and /series/ is checked before /movie/.
        if (lowerUrl.contains("/movie/")) return ChannelType.VOD_MOVIE
        
        // Known series categories (when URL is ambiguous)
        val seriesKeywords = listOf(
            "netflix", "apple tv", "appletv", "disney+", "disney plus",
            "hbo", "hbo max", "amazon prime", "prime video", "paramount+",
            "peacock", "amc", "showtime", "series", "séries", "serie",
            "tv shows", "tvshows", "currently on air"
        )
        // Pipes become spaces, so a group like "Netflix|Series" can match multi-word keywords.
        val groupNorm = lowerGroup.replace("|", " ").replace("  ", " ").trim()
        // Keywords match as substrings, so any group containing "serie" or "hbo" counts as a
        // series category.
        val isSeriesCategory = seriesKeywords.any { groupNorm.contains(it) }
        
        // Video extensions → probably VOD
        val vodExtensions = listOf(".mp4", ".mkv", ".avi", ".mov", ".wmv", ".flv")
        val hasVodExt = vodExtensions.any { lowerUrl.contains(it) }
        
        // Episode pattern in title
        val episodePattern = Regex("""s\d{1,2}\s*e\d{1,2}""", RegexOption.IGNORE_CASE)
        // Matches forms such as "S01E05" or "s1 e12" anywhere in the title.
        val hasEpisodePattern = episodePattern.containsMatchIn(lowerTitle)
        
        // Branch order settles mixed cases: a .mkv URL titled "Show S02E03" is a series, the same
        // URL with a plain title is a movie, and radio or music groups are reached only when no
        // VOD hint applies.
        return when {
            hasVodExt && (hasEpisodePattern || isSeriesCategory) -> ChannelType.VOD_SERIES
            hasVodExt -> ChannelType.VOD_MOVIE
            hasEpisodePattern || isSeriesCategory -> ChannelType.VOD_SERIES
            lowerGroup.contains("radio") || lowerGroup.contains("music") || lowerGroup.contains("música") -> ChannelType.RADIO
            else -> ChannelType.LIVE_TV
        }
    }
    
    /**
     * Group channels by category
     */
    fun groupByCategory(channels: List<Channel>): Map<String, List<Channel>> {
        return channels.groupBy { it.groupTitle ?: "Uncategorized" }
    }
    
    /**
     * Filter channels by type
     */
    fun filterByType(channels: List<Channel>, type: ChannelType): List<Channel> {
        return channels.filter { it.type == type }
    }
    
    /**
     * Search channels by title or group title
     */
    fun search(channels: List<Channel>, query: String): List<Channel> {
        // Case-insensitive substring match; an empty query matches every channel.
        val lowerQuery = query.lowercase()
        return channels.filter { 
            it.title.lowercase().contains(lowerQuery) || 
            it.groupTitle?.lowercase()?.contains(lowerQuery) == true
        }
    }
}
