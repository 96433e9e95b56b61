/*
 * Extracts the hidden VOD category set from every preferences snapshot and sends it downstream
 * unchanged.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Hidden VOD categories; empty when unset. */
class HiddenVodCategoriesCollector(private val downstream: FlowCollector<Set<String>>, private val repository: DevicePrefsRepository) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key maps to an empty set, so downstream never receives null.
        downstream.emit(value[repository.keyHiddenVodCategories] ?: emptySet())
    }
}
