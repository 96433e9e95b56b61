/*
 * Exposes the live stream format as a Flow<String>: collecting it collects upstream through
 * LiveStreamFormatCollector, so the "ts" default is applied in that collector and not here.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Live stream format; defaults to "ts". */
class LiveStreamFormatFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) :
    Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        // Each collector gets its own upstream collection. Repeated identical values are not
        // filtered out here.
        upstream.collect(LiveStreamFormatCollector(collector, repository))
    }
}
