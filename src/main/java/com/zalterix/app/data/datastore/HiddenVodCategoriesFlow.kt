/*
 * Presents the hidden VOD categories as a Flow of sets by routing preferences snapshots through
 * HiddenVodCategoriesCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Hidden VOD categories; empty when unset. */
class HiddenVodCategoriesFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<Set<String>> {
    /**
     * Returns when upstream completes; exceptions reach the caller as thrown.
     */
    override suspend fun collect(
        collector: FlowCollector<Set<String>>,
    ) {
        // Each collect subscribes anew to upstream. Every preference change re-emits the set, even
        // if it is unchanged.
        upstream.collect(HiddenVodCategoriesCollector(collector, repository))
    }
}
