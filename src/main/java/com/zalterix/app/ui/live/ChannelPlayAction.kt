/*
 * Starts playback of one channel. It first records the channel in the live history, then reads the
 * stored external player package. It tries that package and opens PlayerActivity with the stream
 * extras when no package is set or launching fails.
 */
package com.zalterix.app.ui.live

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalterix.app.ui.model.ChannelUi
import com.zalterix.app.ui.player.PlayerActivity
import kotlinx.coroutines.flow.first

class ChannelPlayAction(
    private val fragment: LiveFragment,
    private val channel: ChannelUi,
    private val url: String,
    private val ctx: Context
) {
    suspend fun play() {
        fragment.prefsRepo.addLiveHistory(channel.name, url)
        
        val externalPkg = fragment.prefsRepo.externalPlayerPkg.first()
        
        // A null or empty package skips the external attempt. Any exception from startActivity,
        // such as no matching activity, counts as not launched and triggers the fallback.
        val launched = if (externalPkg.isNullOrEmpty()) false else try {
            val externalIntent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(url), "video/*")
                .setPackage(externalPkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            
            fragment.startActivity(externalIntent)
            true
        } catch (_: Exception) {
            false
        }
        
        if (!launched) {
            fragment.startActivity(
                Intent(ctx, PlayerActivity::class.java).apply {
                    putExtra("stream_url", url)
                    putExtra("channel_name", channel.name)
                    // Uses the fragment's playlist id when it has one, otherwise the repository's
                    // active playlist id.
                    putExtra("playlist_id", fragment.playlistId ?: fragment.playlistRepository.getActivePlaylistId())
                    putExtra("channel_id", channel.id)
                }
            )
        }
    }
}
