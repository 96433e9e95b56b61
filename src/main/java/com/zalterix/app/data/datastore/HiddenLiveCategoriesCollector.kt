/*
 * Reads the hidden Live category set from each preferences snapshot and forwards it downstream,
 * one emission per snapshot, in upstream order.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Hidden Live categories; empty when unset. */
class HiddenLiveCategoriesCollector(private val downstream: FlowCollector<Set<String>>, private val repository: DevicePrefsRepository) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The stored set is forwarded as read. An unset key emits an empty set, never null.
        downstream.emit(value[repository.keyHiddenLiveCategories] ?:
            emptySet<String>())
    }
}
