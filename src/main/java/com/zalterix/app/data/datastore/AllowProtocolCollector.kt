/*
 * Turns each DataStore Preferences snapshot into the Boolean stored under
 * repository.keyAllowProtocol, emitting true downstream when that key has never been written.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AllowProtocolCollector(private val collector: FlowCollector<Boolean>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyAllowProtocol] ?: true)
    }
}
