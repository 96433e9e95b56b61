/*
 * Forwards the stored update URL from each Preferences snapshot to the wrapped collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UpdateUrlCollector(private val collector: FlowCollector<String?>, private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
    /**
     * No default applies: an absent key emits null.
     */
    override suspend fun emit(value: Preferences) { collector.emit(value[repository.keyUpdateUrl]) }
}
