package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DevicePrefsRepositoryMap26(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<String?> {
  public override suspend fun collect(collector: FlowCollector<String?>) {
    // Emits on every upstream snapshot, including repeats when only unrelated keys changed.
    upstream.collect(DevicePrefsRepositoryMap26Collector(collector, repository))
  }
}
