/*
 * Turns each Preferences snapshot into the string set under repository.keyLiveHistory, emitting an
 * empty set when the key has not been stored.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LiveHistoryCollector(private val collector: FlowCollector<Set<String>>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyLiveHistory] ?: emptySet())
    }
}
