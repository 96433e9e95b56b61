/*
 * Reads the 24-hour time preference once, suspending until its first value arrives.
 */
package com.zalterix.app.ui.live

import kotlinx.coroutines.flow.first

class Time24hLoader(private val fragment: LiveFragment) {
    suspend fun load(): Boolean = fragment.prefsRepo.time24h.first()
}
