/*
 * Plays one stream full screen, with a TV-remote layer on top. onCreate reads the extras, builds
 * the player through PlayerManager, applies saved track preferences, arms the catch-up window when
 * start_ms and end_ms form a valid range, starts playback and then sets up the live-channel
 * extras. The player_settings SharedPreferences file is shared by seekBy, changeVolume,
 * showSettings and applySettings. playWhenReady follows onStart and onStop, and the player is
 * released only in onDestroy.
 */
package com.zalterix.app.ui.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.OptIn
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalterix.app.R
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.db.EpgDao
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.databinding.ActivityPlayerBinding
import com.zalterix.app.databinding.BottomsheetEpgNowNextBinding
import com.zalterix.app.databinding.DialogPlayerSettingsBinding
import com.zalterix.app.databinding.IncludePlayerOverlayBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Full-screen player for every stream: live channels, movies, episodes and catch-up events.
 * Extras: stream_url, channel_name, and for live channels playlist_id and channel_id; for catch-up
 * start_ms and end_ms (wall-clock millis of the event).
 */
@OptIn(UnstableApi::class)
@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {

    /**
     * Injected by the Hilt base's context listener before onCreate runs its body.
     */
    @Inject lateinit var prefsRepo: DevicePrefsRepository
    @Inject lateinit var playerManager: PlayerManager
    @Inject lateinit var channelRepo: ChannelRepository
    @Inject lateinit var playlistRepo: PlaylistRepository
    @Inject lateinit var epgDao: EpgDao

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var overlay: IncludePlayerOverlayBinding
    private lateinit var player: ExoPlayer
    /**
     * Opened on first use, which is the applySettings call in onCreate.
     */
    private val settings by lazy { getSharedPreferences("player_settings", MODE_PRIVATE) }
    private var playlistId: String? = null
    private var channelId: String? = null
    /**
     * Local mirror of the channel's favourite flag; it flips only after the repository reports
     * success.
     */
    private var favorite = false
    /**
     * Kept as one instance so that showHud can cancel the pending hide by identity before posting
     * a new one.
     */
    private val hideHud = Runnable {
        binding.hudSeek.visibility = View.GONE
        binding.hudVolume.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overlay = IncludePlayerOverlayBinding.bind(binding.root.findViewById(R.id.playerOverlay))

        // A missing extra gives an empty URL or name. start_ms and end_ms default to 0, which
        // skips catch-up.
        val url = intent.getStringExtra("stream_url").orEmpty()
        val startMs = intent.getLongExtra("start_ms", 0L)
        val endMs = intent.getLongExtra("end_ms", 0L)
        playlistId = intent.getStringExtra("playlist_id")
        channelId = intent.getStringExtra("channel_id")
        overlay.overlayChannelName.text = intent.getStringExtra("channel_name").orEmpty()

        player = playerManager.create()
        // Runs before play so that the first track selection already uses the saved languages and
        // subtitle switch.
        applySettings()
        binding.fullPlayerView.player = player
        binding.fullPlayerView.keepScreenOn = true
        // The overlay comes and goes with the player's controls.
        binding.fullPlayerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { overlay.playerOverlay.visibility = it }
        )
        player.addListener(object : Player.Listener {
            // Every track change refreshes the resolution, codec and bitrate labels.
            override fun onTracksChanged(tracks: Tracks) = showFormat()
        })
        // Armed before play so that the first timeline is not missed. Example: start 5000 with end
        // 3000 fails the end > start check, and playback starts at the default position.
        if (startMs > 0 && endMs > startMs) seekToWindow(startMs, endMs)
        playerManager.play(player, url)

        setupChannel()
    }

    /**
     * Catch-up: once the stream's timeline carries wall-clock time, playback jumps to start_ms and
     * pauses at end_ms.
     */
    private fun seekToWindow(startMs: Long, endMs: Long) {
        player.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                // An empty timeline, or one without a wall-clock start, leaves the listener in
                // place for the next change.
                if (timeline.isEmpty) return
                val window = timeline.getWindow(player.currentMediaItemIndex, Timeline.Window())
                if (window.windowStartTimeMs == C.TIME_UNSET) return
                // Removed before seeking so that later timeline updates, such as a moving live
                // window, do not seek again.
                player.removeListener(this)
                // Example: the window starts at 10_000_000 and start_ms is 10_060_000, so playback
                // seeks to 60_000. A start before the window clamps to 0.
                player.seekTo((startMs - window.windowStartTimeMs).coerceAtLeast(0))
                // Pauses at end_ms in window time (end 10_120_000 gives 120_000), delivered on the
                // main looper with the other player calls.
                player.createMessage { _, _ -> player.pause() }
                    .setPosition(endMs - window.windowStartTimeMs)
                    .setLooper(mainLooper)
                    .send()
            }
        })
    }

    /** Group, favourite and EPG need the channel; without one (movies, catch-up) they are hidden. */
    private fun setupChannel() {
        val pid = playlistId
        val cid = channelId
        // An empty id counts as missing, just like null.
        if (pid.isNullOrEmpty() || cid.isNullOrEmpty()) {
            overlay.overlayBtnEpg.visibility = View.GONE
            overlay.overlayBtnFavorite.visibility = View.GONE
            return
        }
        lifecycleScope.launch {
            // A failed load, or an id that is not in the list, leaves the group blank and the
            // favourite off.
            val ch = channelRepo.getLiveChannelsForPlaylist(pid).getOrNull()?.firstOrNull { it.id == cid }
            overlay.overlayChannelGroup.text = ch?.groupTitle.orEmpty()
            favorite = ch?.favorite == true
            updateFavoriteButton()
        }
        overlay.overlayBtnFavorite.setOnClickListener {
            lifecycleScope.launch {
                // Sends the inverse of the local flag, and changes nothing on failure.
                if (channelRepo.setFavorite(pid, cid, !favorite).isSuccess) {
                    favorite = !favorite
                    updateFavoriteButton()
                }
            }
        }
        overlay.overlayBtnEpg.setOnClickListener { showEpg(pid, cid) }
    }

    private fun updateFavoriteButton() {
        overlay.overlayBtnFavorite.setIconResource(if (favorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
    }

    private fun showEpg(pid: String, cid: String) {
        lifecycleScope.launch {
            // Events are looked up for the moment of the press, and the 12- or 24-hour setting is
            // read fresh each time.
            val events = epgDao.getNowNext(pid, cid, System.currentTimeMillis())
            val fmt = SimpleDateFormat(if (prefsRepo.time24h.first()) "HH:mm" else "h:mm a", Locale.getDefault())
            val line = { i: Int ->
                events.getOrNull(i)?.let { "${fmt.format(Date(it.startUtcMillis))} – ${fmt.format(Date(it.endUtcMillis))}  ${it.title}" }
            }
            val sheet = BottomsheetEpgNowNextBinding.inflate(layoutInflater)
            sheet.tvEpgHeader.text = overlay.overlayChannelName.text
            sheet.tvNow.text = line(0) ?: getString(R.string.epg_placeholder)
            sheet.tvNext.text = line(1).orEmpty()
            BottomSheetDialog(this@PlayerActivity).apply { setContentView(sheet.root) }.show()
        }
    }

    private fun showFormat() {
        val f = player.videoFormat
        // Without a known width the label is cleared. Bitrate is in bits per second, so 4_500_000
        // shows as "4500 kbps".
        overlay.overlayResolution.text = if (f != null && f.width > 0) "${f.width}x${f.height}" else ""
        overlay.overlayDecoder.text = f?.sampleMimeType.orEmpty()
        overlay.overlayBitrate.text = if (f != null && f.bitrate != Format.NO_VALUE) "${f.bitrate / 1000} kbps" else ""
    }

    /** D-pad left/right seek, up/down set the volume, menu opens the settings (controls hidden). */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are taken, and only while the controls are not fully shown;
        // everything else goes to normal dispatch, so the controls get the D-pad. Holding a key
        // repeats key-down, and so repeats the step.
        if (event.action == KeyEvent.ACTION_DOWN && !binding.fullPlayerView.isControllerFullyVisible) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> { seekBy(-1); return true }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { seekBy(1); return true }
                KeyEvent.KEYCODE_DPAD_UP -> { changeVolume(1); return true }
                KeyEvent.KEYCODE_DPAD_DOWN -> { changeVolume(-1); return true }
                KeyEvent.KEYCODE_MENU -> { showSettings(); return true }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun seekBy(sign: Int) {
        // The default step is SEEK_STEPS[1], 10 s. Example: at 30_000 ms a left press seeks to
        // 20_000, at 5_000 it clamps to 0, and the HUD shows "-10 s".
        val step = settings.getInt("seek_step", SEEK_STEPS[1])
        player.seekTo((player.currentPosition + sign * step * 1000L).coerceAtLeast(0))
        binding.hudSeek.text = "%+d s".format(sign * step)
        showHud(binding.hudSeek)
    }

    private fun changeVolume(sign: Int) {
        val step = settings.getInt("volume_step", VOLUME_STEPS[1])
        // Player volume runs from 0 to 1. Example: 0.5 with the default 10 % step and an up press
        // gives 0.6, shown as "60 %".
        player.volume = (player.volume + sign * step / 100f).coerceIn(0f, 1f)
        binding.hudVolume.text = "${(player.volume * 100).roundToInt()} %"
        showHud(binding.hudVolume)
    }

    private fun showHud(view: View) {
        view.visibility = View.VISIBLE
        // The pending hide is removed first, so the 1500 ms counts from the last key press.
        binding.root.removeCallbacks(hideHud)
        binding.root.postDelayed(hideHud, 1500)
    }

    /**
     * Returns the distinct language tags of the current tracks of one type, skipping tracks that
     * have none; before tracks are known, the list is empty.
     */
    private fun languages(type: Int): List<String> =
        player.currentTracks.groups.filter { it.type == type }
            .flatMap { g -> (0 until g.length).mapNotNull { g.getTrackFormat(it).language } }
            .distinct()

    private fun showSettings() {
        val d = DialogPlayerSettingsBinding.inflate(layoutInflater)
        val auto = getString(R.string.automatic)
        // Index 0 is the automatic entry. It is stored as an empty string, which applySettings
        // turns into no preference.
        val audio = listOf(auto) + languages(C.TRACK_TYPE_AUDIO)
        val text = listOf(auto) + languages(C.TRACK_TYPE_TEXT)
        val spinnerItem = android.R.layout.simple_spinner_dropdown_item
        d.spAudioLang.adapter = ArrayAdapter(this, spinnerItem, audio)
        // If the saved language is missing from this stream, indexOf gives -1 and automatic is
        // shown; pressing OK then saves automatic over it.
        d.spAudioLang.setSelection(audio.indexOf(settings.getString("audio_lang", "")).coerceAtLeast(0))
        d.spTextLang.adapter = ArrayAdapter(this, spinnerItem, text)
        d.spTextLang.setSelection(text.indexOf(settings.getString("text_lang", "")).coerceAtLeast(0))
        d.spSeekStep.adapter = ArrayAdapter(this, spinnerItem, SEEK_STEPS.map { "$it s" })
        // A stored step that is not in the list shows index 0, while seekBy and changeVolume keep
        // the stored value until OK.
        d.spSeekStep.setSelection(SEEK_STEPS.indexOf(settings.getInt("seek_step", SEEK_STEPS[1])).coerceAtLeast(0))
        d.spVolumeStep.adapter = ArrayAdapter(this, spinnerItem, VOLUME_STEPS.map { "$it %" })
        d.spVolumeStep.setSelection(VOLUME_STEPS.indexOf(settings.getInt("volume_step", VOLUME_STEPS[1])).coerceAtLeast(0))
        d.swSubtitlesDefault.isChecked = settings.getBoolean("subtitles_default", false)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.player_settings)
            .setView(d.root)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                settings.edit()
                    .putString("audio_lang", if (d.spAudioLang.selectedItemPosition > 0) audio[d.spAudioLang.selectedItemPosition] else "")
                    .putString("text_lang", if (d.spTextLang.selectedItemPosition > 0) text[d.spTextLang.selectedItemPosition] else "")
                    .putInt("seek_step", SEEK_STEPS[d.spSeekStep.selectedItemPosition])
                    .putInt("volume_step", VOLUME_STEPS[d.spVolumeStep.selectedItemPosition])
                    .putBoolean("subtitles_default", d.swSubtitlesDefault.isChecked)
                    .apply()
                // apply() updates the in-memory values at once, so applySettings reads the new
                // choices even though the disk write is asynchronous.
                applySettings()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /** Preferred audio/subtitle language; subtitles stay off unless "subtitles by default" is on. */
    private fun applySettings() {
        // Text tracks stay disabled unless subtitles_default is on, so choosing a subtitle
        // language alone changes nothing on screen.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredAudioLanguage(settings.getString("audio_lang", "")?.ifEmpty { null })
            .setPreferredTextLanguage(settings.getString("text_lang", "")?.ifEmpty { null })
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !settings.getBoolean("subtitles_default", false))
            .build()
    }

    override fun onStart() {
        super.onStart()
        // The player stays prepared across stop and start; only whether it plays changes.
        player.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        player.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending hide is removed so that it cannot run after destruction, and the view is
        // detached before the player is released.
        binding.root.removeCallbacks(hideHud)
        binding.fullPlayerView.player = null
        playerManager.release(player)
    }

    private companion object {
        /**
         * Seek steps are in seconds and volume steps in percent. Index 1 is the default for both,
         * and stored values are matched against these lists by indexOf.
         */
        val SEEK_STEPS = listOf(5, 10, 30, 60)
        val VOLUME_STEPS = listOf(5, 10, 20)
    }
}
