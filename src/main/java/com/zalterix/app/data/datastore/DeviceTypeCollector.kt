/*
 * Turns each Preferences snapshot into the String under repository.keyDeviceType, forwarding "tv"
 * when the key is absent, so downstream never sees null.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeCollector(private val collector: FlowCollector<String>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyDeviceType] ?: "tv")
    }
}
