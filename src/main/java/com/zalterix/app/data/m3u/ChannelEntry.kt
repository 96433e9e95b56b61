package com.zalterix.app.data.m3u

/**
 * Represents a single channel/entry parsed from an M3U playlist.
 *
 * @param name Channel name as shown to the user
 * @param url Stream URL
 * @param tvgId Optional `tvg-id` attribute from #EXTINF tag
 * @param tvgName Optional `tvg-name` attribute from #EXTINF tag
 * @param tvgLogo Optional `tvg-logo` attribute (channel logo URL)
 * @param groupTitle Optional `group-title` attribute (category/group)
 * @param type Content type — LIVE, MOVIE or SERIES
 */
data class ChannelEntry(
    val name: String,
    val url: String,
    val tvgId: String?,
    val tvgName: String?,
    val tvgLogo: String?,
    val groupTitle: String?,
    val type: ContentType
)
