package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DevicePrefsRepositoryMap29(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<Boolean> {
  /**
   * Suspends until upstream completes or the caller cancels; one Boolean per snapshot.
   */
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(DevicePrefsRepositoryMap29Collector(collector, repository))
  }
}
