/*
 * Exposes a Boolean Flow that, on each collection, collects the Preferences upstream through a
 * DevicePrefsRepositoryMap3Collector wrapping the downstream collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoolPrefsFlow(
    private val upstream: Flow<Preferences>,
    private val repository: DevicePrefsRepository
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new wrapper is built per collect call, so separate collectors never share one
        // instance.
        upstream.collect(DevicePrefsRepositoryMap3Collector(collector, repository))
    }
}
