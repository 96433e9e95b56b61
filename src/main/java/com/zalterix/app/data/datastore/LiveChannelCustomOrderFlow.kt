/*
 * Wraps the upstream preference flow so that every snapshot goes to a
 * LiveChannelCustomOrderCollector, which is given the downstream collector and the repository that
 * supplies the key; cancelling the caller also stops upstream collection.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each preferences snapshot to a list of strings. */
class LiveChannelCustomOrderFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<List<String>> {
    override suspend fun collect(
        collector: FlowCollector<List<String>>,
    ) {
        // Each collect starts a fresh upstream collection. Nothing is cached or shared between
        // collectors here.
        upstream.collect(LiveChannelCustomOrderCollector(collector, repository))
    }
}
