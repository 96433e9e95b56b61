/*
 * Turns each Preferences snapshot into the hide-series-page flag and forwards it to the wrapped
 * collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HideSeriesPageCollector(private val collector: FlowCollector<Boolean>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    /**
     * A missing key emits false, so downstream always receives a Boolean.
     */
    override suspend fun emit(value: Preferences) { collector.emit(value[repository.keyHideSeriesPage] ?: false) }
}
