/*
 * Wraps the Preferences flow as a Boolean flow: every collect call starts a fresh upstream
 * collection and routes each snapshot through AllowProtocolCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllowProtocolFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AllowProtocolCollector(collector, repository))
    }
}
