/*
 * Forwards the value under repository.keyPairingCode from each Preferences snapshot; unlike the
 * sibling collectors it has no default, so an absent key emits null.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PairingCodeCollector(private val collector: FlowCollector<String?>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyPairingCode])
    }
}
