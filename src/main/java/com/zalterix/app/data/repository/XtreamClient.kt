/*
 * Keeps one client per base URL in a process-wide map and turns a server's category lists into a
 * single channel list. fetchAllChannels walks live, then movie, then series categories one request
 * after another and concatenates their streams in that order, with no catching, so one failing
 * call fails the whole fetch. init must succeed for a base URL before getInstance is called with
 * exactly the same string.
 */
package com.zalterix.app.data.repository

import com.zalterix.app.data.models.Channel
import com.zalterix.app.utils.XtreamCodesHelper
import com.zalterix.app.utils.XtreamCodesHelper.XtreamCredentials
import java.util.concurrent.ConcurrentHashMap

/** Xtream Codes client for one server, on top of [XtreamCodesHelper]; one instance per base URL. */
class XtreamClient private constructor(private val credentials: XtreamCredentials) {

    /** Live streams, movies and series of every category, each under its category name. */
    suspend fun fetchAllChannels(playlistId: String): List<Channel> =
        XtreamCodesHelper.getLiveCategories(credentials).flatMap { XtreamCodesHelper.getLiveStreams(credentials, it.id, it.name) } +
            XtreamCodesHelper.getMovieCategories(credentials).flatMap { XtreamCodesHelper.getMovies(credentials, it.id, it.name) } +
            XtreamCodesHelper.getSeriesCategories(credentials).flatMap { XtreamCodesHelper.getSeries(credentials, it.id, it.name) }

    companion object {
        /**
         * ConcurrentHashMap lets init and getInstance run on different threads. Keys are compared
         * as given, so a URL with a trailing slash and the same URL without one are two entries.
         */
        private val instances = ConcurrentHashMap<String, XtreamClient>()

        /**
         * A failure while building the client comes back as a failed Result and leaves the map
         * untouched. A later success for the same URL replaces the earlier instance.
         */
        fun init(baseUrl: String, user: String, pass: String): Result<XtreamClient> = runCatching {
            XtreamClient(XtreamCredentials(baseUrl, user, pass)).also { instances[baseUrl] = it }
        }

        /**
         * Throws IllegalStateException rather than creating a client, because the credentials
         * exist only in init.
         */
        fun getInstance(baseUrl: String): XtreamClient =
            instances[baseUrl] ?: throw IllegalStateException("XtreamClient not initialised for $baseUrl")
    }
}
