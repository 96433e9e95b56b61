/*
 * Adapts the Preferences flow into a Set<String> flow; each collector gets its own upstream
 * collection, with LiveHistoryCollector translating every incoming snapshot.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveHistoryFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(LiveHistoryCollector(collector, repository))
    }
}
