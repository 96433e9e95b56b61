/*
 * Exposes the auto-refresh schedule as a Flow<String> by collecting the preferences flow through
 * AutoRefreshScheduleCollector.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is cached or shared: every collector starts its own upstream collection from scratch.
 */
class AutoRefreshScheduleFlow(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<String> {
  /**
   * Runs until upstream completes, in the caller's coroutine, so cancelling the caller also stops
   * the upstream collection.
   */
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect(AutoRefreshScheduleCollector(collector, repository))
  }
}
