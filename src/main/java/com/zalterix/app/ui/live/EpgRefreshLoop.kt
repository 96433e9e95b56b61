/*
 * Refreshes the focused channel's EPG once a minute until the calling scope is cancelled.
 */
package com.zalterix.app.ui.live

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EpgRefreshLoop(private val fragment: LiveFragment) {
    suspend fun CoroutineScope.refresh() {
        while (isActive) {
            // With no focused channel nothing is updated, but the loop still waits a full minute.
            fragment.currentFocused?.let { fragment.updateEpgNow(it.id) }
            delay(60_000L)
        }
    }
}
