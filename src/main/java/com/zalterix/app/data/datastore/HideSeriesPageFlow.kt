/*
 * Cold Boolean Flow of the hide-series-page flag, read from the Preferences upstream each time it
 * is collected.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HideSeriesPageFlow(private val upstream: Flow<Preferences>, private val repository: DevicePrefsRepository) : Flow<Boolean> {
    /**
     * A fresh HideSeriesPageCollector is created for every collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) { upstream.collect(HideSeriesPageCollector(collector, repository)) }
}
