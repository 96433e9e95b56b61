/*
 * Flow<Boolean> that hands each collection to a new ParentalPasswordSetCollector, so the presence
 * check runs once per preference snapshot and each result goes straight to the caller's collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Whether a parental password hash is stored. */
class ParentalPasswordSetFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        // Each collect opens its own upstream collection. A change to another key still re-emits
        // the same Boolean.
        upstream.collect(ParentalPasswordSetCollector(collector, repository))
    }
}
