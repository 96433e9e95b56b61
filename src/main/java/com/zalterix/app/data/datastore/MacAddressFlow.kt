/*
 * Forwards the keyMac entry of each Preferences snapshot from the source flow to the collector,
 * giving one emission per snapshot.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Device MAC address flow.
 */
class MacAddressFlow(private val flow: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(Collector(collector, repository))
    }
    class Collector(private val collector: FlowCollector<String?>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
        /**
         * There is no fallback here: an unset key emits null, which is why this flow is typed
         * String?.
         */
        override suspend fun emit(value: Preferences) { collector.emit(value[repository.keyMac]) }
    }
}
