/*
 * Cold list Flow of the custom series-category order, rebuilt from the Preferences upstream on
 * every collection.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VodSeriesCatOrderFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<List<String>> {
    /**
     * A new VodSeriesCatOrderCollector wraps the downstream collector per collect call.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) { upstream.collect(VodSeriesCatOrderCollector(collector, repository)) }
}
