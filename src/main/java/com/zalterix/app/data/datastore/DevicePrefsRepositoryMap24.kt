/*
 * Turns a Preferences flow into a Boolean flow by collecting the upstream through a
 * ShowClockCollector wrapped around the downstream collector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DevicePrefsRepositoryMap24(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each call to collect starts a fresh collection of the upstream flow.
    upstream.collect(ShowClockCollector(collector, repository))
  }
}
