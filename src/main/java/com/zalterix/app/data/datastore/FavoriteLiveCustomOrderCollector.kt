/*
 * Turns the stored comma-separated favourite order into a list and emits it downstream for every
 * preferences snapshot.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Custom order of favourite Live entries (comma-separated, blanks dropped). */
class FavoriteLiveCustomOrderCollector(private val downstream: FlowCollector<List<String>>, private val repository: DevicePrefsRepository) :
    FlowCollector<Preferences> {
    /**
     * Example: stored ",x,,y" yields [x, y], while "a,a" stays [a, a], since only blank entries
     * are removed and duplicates are kept.
     */
    override suspend fun emit(value: Preferences) {
        // A missing key gives an empty list. Entries are not trimmed: "a,,b, c" becomes [a, b, "
        // c"].
        val order = (value[repository.keyFavoriteLiveCustomOrder] ?: "").split(',').filter { it.isNotBlank() }
        downstream.emit(order)
    }
}
