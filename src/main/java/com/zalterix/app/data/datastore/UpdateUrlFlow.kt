/*
 * Cold nullable-String Flow of the update URL, read from the Preferences upstream each time it is
 * collected.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateUrlFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<String?> {
    /**
     * Each collection gets its own UpdateUrlCollector around the downstream collector.
     */
    override suspend fun collect(collector: FlowCollector<String?>) { upstream.collect(UpdateUrlCollector(collector, repository)) }
}
