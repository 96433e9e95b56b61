/*
 * Maps each Preferences snapshot to its keySubActive value and forwards it to the wrapped
 * collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DevicePrefsRepositoryMap3Collector(private val collector: FlowCollector<Boolean>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // A snapshot without the key emits false instead of null.
    collector.emit(value[repository.keySubActive] ?: false)
  }
}
