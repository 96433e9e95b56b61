/*
 * Exposes the hide-Live-page setting as a Flow<Boolean> by routing upstream snapshots through
 * HideLivePageCollector, one value per snapshot.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exceptions from upstream or the collector propagate out of collect; none are caught here.
 */
class HideLivePageFlow(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<Boolean> {
  /**
   * Suspends for as long as upstream keeps emitting and returns when it completes.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(HideLivePageCollector(collector, repository))
  }
}
