/*
 * Adapter between a preference-snapshot flow and a string collector: each snapshot is turned into
 * the live stream format value and forwarded at once, with no buffering in between.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Live stream format; defaults to "ts". */
class LiveStreamFormatCollector(private val downstream: FlowCollector<String>, private val repository: DevicePrefsRepository) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Only an absent key falls back to "ts". Any stored string passes through unchanged.
        downstream.emit(value[repository.keyLiveStreamFormat] ?: "ts")
    }
}
