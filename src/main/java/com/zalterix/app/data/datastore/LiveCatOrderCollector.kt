/*
 * Converts each Preferences snapshot into the custom live-category order, a list of strings.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LiveCatOrderCollector(private val collector: FlowCollector<List<String>>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    /**
     * Missing key gives "", split yields [""], filtered to an empty list; "a,,b" becomes
     * ["a","b"], but " a" keeps its space.
     */
    override suspend fun emit(value: Preferences) { collector.emit((value[repository.keyLiveCatCustomOrder] ?: "").split(',').filter { it.isNotBlank() }) }
}
