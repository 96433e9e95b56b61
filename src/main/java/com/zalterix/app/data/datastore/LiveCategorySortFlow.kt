/*
 * Turns each preference snapshot into the stored live category sort string, using an inline
 * collector rather than a separate collector class.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reactive flow that emits the current "live channel category sort" preference.
 * Defaults to "default" when the preference is not set.
 */
class LiveCategorySortFlow(
    private val flow: kotlinx.coroutines.flow.Flow<Preferences>,
    private val repository: DevicePrefsRepository
) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // An empty stored string is passed on as it is; only a missing key becomes "default".
        flow.collect { prefs ->
            collector.emit(prefs[repository.keyLiveCategorySort] ?: "default")
        }
    }
}
