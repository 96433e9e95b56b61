@file:JvmName("M3uPlaylistRepositoryKt")

package com.zalterix.app.data.m3u

/** Returns only live TV channels from a parsed playlist. */
fun List<ChannelEntry>.liveChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.LIVE }

/** Returns only movies from a parsed playlist. */
fun List<ChannelEntry>.movieChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.MOVIE }

/** Returns only series/episodes from a parsed playlist. */
fun List<ChannelEntry>.seriesChannels(): List<ChannelEntry> =
    filter { it.type == ContentType.SERIES }
