/*
 * Maps each preferences snapshot to whether the Live page is hidden and emits that flag to the
 * wrapped collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HideLivePageCollector(private val collector: FlowCollector<Boolean>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // An unset key reads as false, so this stream never emits null.
    collector.emit(value[repository.keyHideLivePage] ?: false)
  }
}
