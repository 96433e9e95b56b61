/*
 * Flow<String?> that collects upstream preference snapshots through StartSeriesCategoryCollector;
 * collection lasts as long as upstream does, and cancelling the caller stops it.
 */
package com.zalterix.app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Nullable output: an absent key reaches collectors as null rather than a default.
 */
class StartSeriesCategoryFlow(private val upstream: Flow<Preferences>,
  private val repository: DevicePrefsRepository) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect(StartSeriesCategoryCollector(collector, repository))
  }
}
