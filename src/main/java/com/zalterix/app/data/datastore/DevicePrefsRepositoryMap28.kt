package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exceptions from upstream or the collector propagate out of collect; none are caught here.
 */
class DevicePrefsRepositoryMap28(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(DevicePrefsRepositoryMap28Collector(collector, repository))
  }
}
