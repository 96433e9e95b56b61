/*
 * Maps each preferences snapshot to the auto-refresh schedule string and passes it on, one
 * emission per snapshot.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoRefreshScheduleCollector(private val collector: FlowCollector<String>,
  private val repository: DevicePrefsRepository) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    // An unset key yields "daily", so collectors never receive null for this setting.
    collector.emit(value[repository.keyAutoRefresh] ?: "daily")
  }
}
