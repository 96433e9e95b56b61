/*
 * Splits one stored comma-separated string from each Preferences snapshot into a list and hands it
 * to the wrapped collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LiveChannelCustomOrderCollector(
    private val collector: FlowCollector<List<String>>,
    private val repository: DevicePrefsRepository
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[repository.keyLiveChannelCustomOrder] ?: ""
        // Blank pieces are dropped, so "a,,b" gives [a, b] and an unset key gives an empty list.
        collector.emit(raw.split(',').filter { it.isNotBlank() })
    }
}
