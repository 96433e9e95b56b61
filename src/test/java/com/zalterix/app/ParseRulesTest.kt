package com.zalterix.app

import com.zalterix.app.data.api.XtreamCredentials
import com.zalterix.app.data.models.ChannelType.LIVE_TV
import com.zalterix.app.data.models.ChannelType.RADIO
import com.zalterix.app.data.models.ChannelType.VOD_MOVIE
import com.zalterix.app.data.models.ChannelType.VOD_SERIES
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.utils.M3UParser
import com.zalterix.app.utils.XtreamCodesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules playlist import rests on: M3U parsing and classification, Xtream Codes credentials. */
@RunWith(RobolectricTestRunner::class)
class ParseRulesTest {

    @Test
    fun m3uEntryTypeFollowsUrlPathThenExtensionGroupAndEpisodeMarks() {
        fun type(group: String?, title: String, url: String) = M3UParser.determineChannelType(group, title, url)
        assertEquals(VOD_SERIES, type("Movies", "Film", "http://h/series/u/p/1.mp4"))
        assertEquals(VOD_MOVIE, type("Netflix", "Show S01E02", "http://h/movie/u/p/1.mkv"))
        assertEquals(VOD_SERIES, type("Apple|TV", "Title", "http://h/vod/1.mkv"))
        assertEquals(VOD_SERIES, type("Cinema", "Show s1 e5", "http://h/vod/1.mp4"))
        assertEquals(VOD_MOVIE, type("Cinema", "Title", "http://h/vod/1.mp4"))
        assertEquals(VOD_SERIES, type("General", "Show S1E5", "http://h/live/1.ts"))
        assertEquals(VOD_SERIES, type("TV Shows", "Title", "http://h/live/1.ts"))
        assertEquals(RADIO, type("Radio Hits", "FM One", "http://h/live/1.ts"))
        assertEquals(LIVE_TV, type("Sports", "Arena", "http://h/live/1.ts"))
    }

    @Test
    fun m3uParsePairsEachExtinfWithOneUrlAndListsLiveThenMoviesThenSeries() {
        val text = """
            #EXTM3U
            #EXTINF:-1 tvg-id="n1" tvg-name="News One" tvg-logo="" group-title="News",Breaking, News One
            #EXTVLCOPT:http-user-agent=x
            http://h/live/u/p/1.ts
            #EXTINF:-1 group-title="Drama",Show S01E01
            http://h/series/u/p/4.mkv
            #EXTINF:-1 group-title="Films",Lost Entry
            #EXTINF:-1 tvg-logo="http://h/l.png" group-title="Films",Big Movie
            http://h/movie/u/p/2.mp4
            #EXTINF:-1 group-title="News",
            http://h/live/u/p/3.ts
            http://h/live/u/p/orphan.ts
        """.trimIndent()
        val list = M3UParser.parse(text.byteInputStream())
        assertEquals(listOf("Breaking, News One", "Big Movie", "Show S01E01"), list.map { it.title })
        val (live, movie, series) = list
        assertEquals(listOf("n1", "News One", null, "News", "http://h/live/u/p/1.ts"),
            listOf(live.tvgId, live.tvgName, live.logoUrl, live.groupTitle, live.streamUrl))
        assertEquals("http://h/l.png", movie.logoUrl)
        assertEquals(listOf(LIVE_TV to false, VOD_MOVIE to true, VOD_SERIES to true), list.map { it.type to it.isVod })
        assertEquals(listOf(false, false, true), list.map { it.isSeries })
    }

    @Test
    fun xtreamCredentialsComeFromUrlQueryAndOnlyXtreamPlaylistsUseTheApi() {
        val url = "http://p.example:8080/get.php?username=u1&password=p%261&type=m3u_plus"
        assertEquals(XtreamCredentials("http://p.example:8080", "u1", "p&1"), XtreamCredentials.parse(url))
        assertEquals("https://p.example", XtreamCodesHelper.parseXtreamUrl("https://p.example/a/b?password=x&username=y")?.toBaseUrl())
        assertNull(XtreamCredentials.parse("http://p.example/get.php?username=u1"))
        assertNull(XtreamCredentials.parse("http://p.example/get.php?username=u1&password="))
        assertNull(XtreamCredentials.parse("http://p.example/playlist.m3u"))
        assertNull(XtreamCredentials.parse("  "))
        assertEquals("u1", XtreamCredentials.fromPlaylist(Playlist("1", "x", "xtream", url, ""))?.username)
        assertNull(XtreamCredentials.fromPlaylist(Playlist("2", "m", "m3u", url, "")))
    }
}
