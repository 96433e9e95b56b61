/*
 * Flow<String?> for the start VOD category: each collect wraps the caller's collector in a new
 * StartVodCategoryCollector and suspends in upstream collection until that collection ends.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartVodCategoryFlow(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    // Emits on every upstream snapshot, including repeats when only unrelated keys changed.
    upstream.collect(StartVodCategoryCollector(collector, repository))
  }
}
