package com.zalterix.app.data.m3u

/**
 * Content type derived from the M3U playlist structure.
 */
enum class ContentType {
    /**
     * The fallback type when neither the URL path nor any keyword matches.
     */
    LIVE,
    MOVIE,
    SERIES
}
