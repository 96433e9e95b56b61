/*
 * Turns each Preferences snapshot into the string set under repository.keyHiddenSeriesCategories,
 * substituting an empty set when missing so callers need no null checks.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesCategoriesCollector(private val collector: FlowCollector<Set<String>>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[repository.keyHiddenSeriesCategories] ?: emptySet())
    }
}
