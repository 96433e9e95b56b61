/*
 * Exposes the favourite Live order as a Flow of lists by running every preferences snapshot
 * through FavoriteLiveCustomOrderCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Custom order of favourite Live entries (comma-separated, blanks dropped). */
class FavoriteLiveCustomOrderFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<List<String>> {
    /**
     * Suspends until upstream completes; an exception from upstream or downstream ends the
     * collection and reaches the caller.
     */
    override suspend fun collect(
        collector: FlowCollector<List<String>>,
    ) {
        // Each collect re-reads upstream, and every snapshot is mapped again even when this key is
        // unchanged.
        upstream.collect(FavoriteLiveCustomOrderCollector(collector, repository))
    }
}
