/*
 * Decides at launch whether the user goes to the main screen or to the playlist gate. A coroutine
 * tied to this activity reads the entitlement and trial-lock state from DeviceRepository, retrying
 * once. When streaming is allowed, it prepares the playlist through PlaylistRepository and
 * ChannelRepository. The splash activity closes itself once navigation has been decided.
 */
package com.zalterix.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.zalterix.app.data.repository.ChannelRepository
import com.zalterix.app.data.repository.DeviceRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.onboarding.PlaylistGateActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects the three repository fields during super.onCreate, so they are set before the
 * coroutine below reads them.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject lateinit var playlistRepository: PlaylistRepository
    @Inject lateinit var channelRepository: ChannelRepository
    @Inject lateinit var deviceRepository: DeviceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Startup logic:
        // 1. getEntitlement() → { canStream: true/false }
        // 2. canStream → activate playlist → navigate to MainActivity
        // 3. !canStream → navigate to PlaylistGateActivity

        setContentView(R.layout.activity_splash)

        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            try {
                // Step 1: Check entitlement with retry
                // Retry once after 2 seconds if the first check reports canStream=false
                var entitlement = deviceRepository.getEntitlement().getOrNull()
                // The trial-lock flag is read together with the entitlement and is read again on
                // retry, so both values always come from the same attempt.
                var trialLocked = deviceRepository.isTrialLocked()

                // Only an explicit canStream=false triggers the retry. A failed request gives null
                // through getOrNull and is not retried.
                if (entitlement != null && !entitlement.canStream) {
                    Log.w("SplashActivity", "First entitlement check: canStream=false, retrying in 2 seconds...")
                    delay(2000)
                    entitlement = deviceRepository.getEntitlement().getOrNull()
                    trialLocked = deviceRepository.isTrialLocked()
                    Log.d("SplashActivity", "Second entitlement check: canStream=${entitlement?.canStream}")
                }

                // All three conditions must hold. For example, canStream=true with
                // trialLocked=true still goes to the gate.
                if (entitlement != null && entitlement.canStream && !trialLocked) {
                    // Look up the active playlist, local data first
                    val activePlaylist = playlistRepository.getActiveOrFirstPlaylistLocalFirst()

                    if (activePlaylist == null) {
                        // No playlist available - go to gate
                        startActivity(Intent(this@SplashActivity, PlaylistGateActivity::class.java))
                    } else {
                        // Activate the selected playlist and migrate its live stream URLs
                        playlistRepository.activatePlaylist(activePlaylist)
                        // Migration runs after activation and before MainActivity is started.
                        channelRepository.migrateLiveStreamUrls(activePlaylist.id)

                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    }
                } else {
                    // Activation required or locked - navigate to PlaylistGateActivity
                    Log.w("SplashActivity", "Entitlement check failed/locked: ${entitlement?.status} - ${entitlement?.reason} trialLocked=${trialLocked}")
                    startActivity(Intent(this@SplashActivity, PlaylistGateActivity::class.java))
                }
            } catch (e: Exception) {
                // Any exception from the repository calls sends the user to the gate, as a denied
                // entitlement does.
                Log.e("SplashActivity", "Error during startup", e)
                startActivity(Intent(this@SplashActivity, PlaylistGateActivity::class.java))
            } finally {
                // Runs on every path, so the splash screen is removed once a destination has been
                // chosen or an error has occurred.
                finish()
            }
        }
    }
}
