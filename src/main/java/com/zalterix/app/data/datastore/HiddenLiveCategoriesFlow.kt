/*
 * Presents the hidden Live categories as a Flow of sets, passing each snapshot from the
 * preferences flow through HiddenLiveCategoriesCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Hidden Live categories; empty when unset. */
class HiddenLiveCategoriesFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<Set<String>> {
    /**
     * Returns only when upstream completes; errors and cancellation pass through unchanged.
     */
    override suspend fun collect(
        collector: FlowCollector<Set<String>>,
    ) {
        // Each collect opens a new upstream collection. Emit suspends until the downstream
        // collector has handled each snapshot.
        upstream.collect(HiddenLiveCategoriesCollector(collector, repository))
    }
}
