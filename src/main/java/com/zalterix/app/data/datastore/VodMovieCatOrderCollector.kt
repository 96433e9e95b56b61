/*
 * Converts each Preferences snapshot into the custom movie-category order as a list of strings.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VodMovieCatOrderCollector(private val collector: FlowCollector<List<String>>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    /**
     * Absent key gives an empty list; blank entries such as those from ",x," are dropped, leaving
     * ["x"].
     */
    override suspend fun emit(value: Preferences) { collector.emit((value[repository.keyVodMovieCatCustomOrder] ?: "").split(',').filter { it.isNotBlank() }) }
}
