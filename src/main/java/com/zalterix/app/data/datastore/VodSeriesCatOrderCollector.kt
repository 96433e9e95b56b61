/*
 * Converts each Preferences snapshot into the custom series-category order as a list of strings.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VodSeriesCatOrderCollector(private val collector: FlowCollector<List<String>>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    /**
     * Absent key gives an empty list; blank entries such as those from "1,,2" are dropped, leaving
     * ["1","2"].
     */
    override suspend fun emit(value: Preferences) { collector.emit((value[repository.keyVodSeriesCatCustomOrder] ?: "").split(',').filter { it.isNotBlank() }) }
}
