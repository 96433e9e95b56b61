/*
 * Collector adapter that reads the start VOD category from each preference snapshot through the
 * repository's key and passes it straight to the downstream collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StartVodCategoryCollector(private val collector: FlowCollector<String?>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // No default here: an unset key emits null, so callers must handle absence.
    collector.emit(value[repository.keyStartVodCategory])
  }
}
