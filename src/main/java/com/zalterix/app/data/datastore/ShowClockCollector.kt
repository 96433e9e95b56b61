/*
 * Turns each Preferences snapshot into the Boolean under repository.keyShowClock, emitting true
 * when unset, and re-emits on every snapshot even if unchanged.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShowClockCollector(private val collector: FlowCollector<Boolean>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyShowClock] ?: true)
    }
}
