/*
 * Derives the keyVodCategorySort setting from a Preferences stream, with Collector reading the key
 * from each snapshot and re-emitting it to the downstream collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VodCategorySortFlow(private val flow: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(Collector(collector, repository))
    }
    class Collector(private val collector: FlowCollector<String>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
        /**
         * When the key has never been written, "default" is emitted in its place.
         */
        override suspend fun emit(value: Preferences) { collector.emit(value[repository.keyVodCategorySort] ?: "default") }
    }
}
