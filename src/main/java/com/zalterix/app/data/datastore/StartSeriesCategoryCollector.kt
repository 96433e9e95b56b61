/*
 * Forwards the stored start series category from each preference snapshot to a nullable-string
 * collector, one emission for each snapshot received.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StartSeriesCategoryCollector(private val collector: FlowCollector<String?>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // Null passes straight through when the key is unset; downstream chooses any fallback.
    collector.emit(value[repository.keyStartSeriesCategory])
  }
}
