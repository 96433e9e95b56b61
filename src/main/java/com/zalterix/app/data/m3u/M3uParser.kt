package com.zalterix.app.data.m3u

import com.zalterix.app.utils.M3UParser

/**
 * Parser for M3U playlist files.
 * Reads #EXTINF tags and the following URL line,
 * extracts all relevant attributes (tvg-id, tvg-name, tvg-logo, group-title),
 * and determines content type from URL path or group/name keywords.
 */
object M3uParser {

    /**
     * Parses the full M3U playlist content and returns a list of [ChannelEntry].
     *
     * Each #EXTINF line may be followed immediately by the stream URL on the next line.
     * Malformed entries are skipped.
     */
    fun parse(content: String): List<ChannelEntry> {
        val entries = mutableListOf<ChannelEntry>()
        var pendingExtInf: String? = null

        content.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { line ->
                when {
                    line.startsWith("#EXTM3U", ignoreCase = true) -> {
                        // #EXTM3U header — skip
                    }
                    // A second #EXTINF before any URL line replaces this one, so the earlier tag
                    // is lost.
                    line.startsWith("#EXTINF", ignoreCase = true) -> {
                        // #EXTINF tag — store and wait for URL line
                        pendingExtInf = line
                    }
                    line.startsWith("#") -> {
                        // Other tags (#EXTGRP, #EXTVLCOPT, etc.) — ignore
                    }
                    else -> {
                        // URL line — pair with preceding #EXTINF
                        val extInf = pendingExtInf
                        if (extInf != null) {
                            try {
                                parseEntry(extInf, line)?.let { entries.add(it) }
                            } catch (_: Exception) {
                                // Skip malformed entries
                            }
                            // Cleared after the first URL line even when parsing failed, so a
                            // later URL line with no new #EXTINF is dropped.
                            pendingExtInf = null
                        }
                    }
                }
            }

        return entries
    }

    private fun parseEntry(extInf: String, url: String): ChannelEntry? {
        if (url.isBlank()) return null

        val tvgId = extractAttribute(extInf, "tvg-id")
        val tvgName = extractAttribute(extInf, "tvg-name")
        val tvgLogo = extractAttribute(extInf, "tvg-logo")
        val groupTitle = extractAttribute(extInf, "group-title")

        // Name is everything after the first comma outside the quoted attributes, so it may hold commas
        val name = M3UParser.extinfTitle(extInf)
        // With no comma, the whole tag line is the name, so the name is not blank and the entry is
        // kept.
        if (name.isBlank()) return null

        val type = detectType(url, groupTitle, name)

        return ChannelEntry(
            name = name,
            url = url,
            tvgId = tvgId,
            tvgName = tvgName,
            tvgLogo = tvgLogo,
            groupTitle = groupTitle,
            type = type
        )
    }

    private fun extractAttribute(extInf: String, attributeName: String): String? {
        val prefix = "$attributeName=\""
        // Only the first match counts, and the value must be in double quotes; single-quoted or
        // unquoted values give null.
        val idx = extInf.indexOf(prefix, ignoreCase = true)
        if (idx == -1) return null

        val valueStart = idx + prefix.length
        val valueEnd = extInf.indexOf('"', valueStart)
        // An empty value like tvg-id="" ends where it starts and gives null.
        if (valueEnd == -1 || valueEnd <= valueStart) return null

        return extInf.substring(valueStart, valueEnd).takeIf { it.isNotBlank() }
    }

    /**
     * Determines the content type of a channel based on its URL path.
     *
     * - URLs containing "/series/" → [ContentType.SERIES]
     * - URLs containing "/movie/" → [ContentType.MOVIE]
     * - Otherwise → [ContentType.LIVE]
     */
    fun detectTypeFromUrl(url: String): ContentType {
        val lower = url.lowercase()
        return when {
            // Series is checked first, so a URL containing both "/series/" and "/movie/" is
            // SERIES.
            lower.contains("/series/") -> ContentType.SERIES
            lower.contains("/movie/") -> ContentType.MOVIE
            else -> ContentType.LIVE
        }
    }

    /**
     * Enhanced detection combining URL path, group-title, and channel name hints.
     */
    fun detectType(url: String, groupTitle: String?, name: String?): ContentType {
        // URL path takes priority
        val urlType = detectTypeFromUrl(url)
        // Any URL path match wins over group and name keywords.
        if (urlType != ContentType.LIVE) return urlType

        // Fallback: check group-title and name for hints
        val lowerGroup = groupTitle?.lowercase() ?: ""
        // A null group or name becomes "", which contains no keyword.
        val lowerName = name?.lowercase() ?: ""

        val movieKeywords = listOf("movie", "movies", "kino", "box office", "cinema")
        // Keywords match as substrings and movies are checked before series, so group "Movie
        // Series" gives MOVIE.
        if (movieKeywords.any { lowerGroup.contains(it) || lowerName.contains(it) }) {
            return ContentType.MOVIE
        }

        val seriesKeywords = listOf("series", "serie", "staffel", "season")
        if (seriesKeywords.any { lowerGroup.contains(it) || lowerName.contains(it) }) {
            return ContentType.SERIES
        }

        return ContentType.LIVE
    }
}
