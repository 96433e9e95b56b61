/*
 * Exposes the Preferences flow as a nullable String flow, collecting upstream once per collect
 * call and mapping snapshots through PairingCodeCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairingCodeFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(PairingCodeCollector(collector, repository))
    }
}
