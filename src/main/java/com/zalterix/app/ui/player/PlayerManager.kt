/*
 * Creates ExoPlayers that load media over HTTP with a fixed user agent and records each one in a
 * shared list, so stopAll can reach every player still alive. Callers create a player, give it to
 * play with a URL, and hand it back to release, which removes it from the list before freeing it.
 * A player released any other way stays in the list, and stopAll keeps calling stop on it.
 */
package com.zalterix.app.ui.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.zalterix.app.data.datastore.DevicePrefsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds the app's ExoPlayers (the Live preview, the full-screen player) and keeps them until they
 * are released, so stopAll can silence every one of them.
 */
@Singleton
class PlayerManager @Inject constructor(
    @ApplicationContext private val ctx: Context,
    prefs: DevicePrefsRepository
) {
    private val players = mutableListOf<ExoPlayer>()

    @OptIn(UnstableApi::class)
    fun create(): ExoPlayer {
        // Cross-protocol redirects are turned on, so a stream URL that redirects between http and
        // https still loads.
        val http = DefaultHttpDataSource.Factory()
            .setUserAgent("ZalteRix/1.0")
            .setAllowCrossProtocolRedirects(true)
        return ExoPlayer.Builder(ctx)
            .setMediaSourceFactory(DefaultMediaSourceFactory(http))
            .build()
            .also { players += it }
    }

    /** Replaces whatever the player had with [url] and starts it. */
    fun play(player: ExoPlayer, url: String) {
        // setMediaItem replaces any earlier item, prepare starts loading the new one, and
        // playWhenReady lets playback begin as soon as enough is buffered.
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
    }

    fun release(player: ExoPlayer) {
        players -= player
        player.release()
    }

    fun stopAll() {
        // stop halts playback and drops the loaded media, but unlike release it keeps each player
        // usable, so a later play call can start it again.
        players.forEach { it.stop() }
    }
}
