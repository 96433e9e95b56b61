/*
 * Cold list Flow of the custom live-category order, derived from the Preferences upstream on every
 * collection.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveCatOrderFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<List<String>> {
    /**
     * Each collect call wraps the collector in its own LiveCatOrderCollector.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) { upstream.collect(LiveCatOrderCollector(collector, repository)) }
}
