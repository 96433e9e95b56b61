/*
 * Room row for one channel or VOD item, keyed by id and tagged with its playlistId, with
 * conversions to and from the Channel model. fromModel adds the playlist and derives a series key
 * from the title for series items, while toModel drops playlistId and lastUpdated.
 */
package com.zalterix.app.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zalterix.app.data.models.Channel
import com.zalterix.app.data.models.ChannelType

/**
 * Each index leads with playlistId, which matches the per-playlist filters the DAO applies before
 * any other column.
 */
@Entity(
    tableName = "channels",
    indices = [
        Index("playlistId"),
        Index(value = ["playlistId", "isVod"]),
        Index(value = ["playlistId", "isVod", "isSeries"]),
        Index(value = ["playlistId", "groupTitle"]),
        Index(value = ["playlistId", "favorite"]),
        Index(value = ["playlistId", "type"]),
        Index(value = ["playlistId", "season"])
    ]
)
/**
 * lastUpdated defaults to the moment the object is built, and fromModel never sets it, so each
 * conversion stamps the current time and a re-import moves rows to the top of newest-first
 * listings.
 */
data class ChannelEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val title: String,
    val streamUrl: String,
    val logoUrl: String?,
    val groupTitle: String?,
    val tvgId: String?,
    val tvgName: String?,
    val type: ChannelType,
    val isVod: Boolean,
    val isSeries: Boolean,
    val season: Int?,
    val episode: Int?,
    val duration: String?,
    val rating: String?,
    val description: String?,
    val favorite: Boolean = false,
    val lastUpdated: Long = System.currentTimeMillis(),
    /** Normalized series bucket key */
    val seriesKey: String? = null
) {
    fun toModel(): Channel = Channel(
        id = id, title = title, streamUrl = streamUrl, logoUrl = logoUrl,
        groupTitle = groupTitle, tvgId = tvgId, tvgName = tvgName, type = type,
        isVod = isVod, isSeries = isSeries, season = season, episode = episode,
        duration = duration, rating = rating, description = description,
        favorite = favorite, seriesKey = seriesKey
    )

    companion object {
        // The model's own seriesKey is ignored: the key is rebuilt for rows flagged isSeries or
        // typed VOD_SERIES and left null for all others.
        fun fromModel(playlistId: String, c: Channel): ChannelEntity =
            ChannelEntity(
                id = c.id, playlistId = playlistId, title = c.title,
                streamUrl = c.streamUrl, logoUrl = c.logoUrl, groupTitle = c.groupTitle,
                tvgId = c.tvgId, tvgName = c.tvgName, type = c.type,
                isVod = c.isVod, isSeries = c.isSeries, season = c.season,
                episode = c.episode, duration = c.duration, rating = c.rating,
                description = c.description, favorite = c.favorite,
                seriesKey = if (c.isSeries || c.type == ChannelType.VOD_SERIES)
                    buildSeriesKey(c.title, c.tvgName, c.groupTitle) else null
            )

        /** Build a normalized series key: the lowercased title up to the first pattern match */
        private fun buildSeriesKey(title: String, tvgName: String?, groupTitle: String?): String {
            val base = title.lowercase()
            val pattern = Regex("", RegexOption.IGNORE_CASE)
            val match = pattern.find(base)
            if (match != null) {
                // Keeps the trimmed text before the first match; if that text is empty, the whole
                // lowercased title is returned untrimmed.
                val baseName = base.substring(0, match.range.first).trim()
                return if (baseName.isNotEmpty()) baseName else base
            }
            // Without any match the key is the lowercased, trimmed title.
            return base.trim()
        }
    }
}
