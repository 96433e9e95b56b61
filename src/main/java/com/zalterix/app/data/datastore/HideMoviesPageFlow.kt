/*
 * Adapts a stream of preference snapshots into a Flow<Boolean>: collecting it collects upstream
 * through a HideMoviesPageCollector built from the caller's collector and the repository that
 * holds the key.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HideMoviesPageFlow(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<Boolean> {
  /**
   * Suspends until upstream completes or the caller cancels; one Boolean per snapshot.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(HideMoviesPageCollector(collector, repository))
  }
}
