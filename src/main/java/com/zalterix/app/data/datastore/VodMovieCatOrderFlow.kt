/*
 * Cold list Flow of the custom movie-category order, rebuilt from the Preferences upstream on
 * every collection.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VodMovieCatOrderFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<List<String>> {
    /**
     * A new VodMovieCatOrderCollector wraps the downstream collector per collect call.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) { upstream.collect(VodMovieCatOrderCollector(collector, repository)) }
}
