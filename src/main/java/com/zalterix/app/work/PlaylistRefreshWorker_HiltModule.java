/*
 * Puts the PlaylistRefreshWorker assisted factory into a map of worker factories under the
 * worker's fully qualified class name. The key must match that name exactly for a lookup to
 * succeed.
 */
package com.zalterix.app.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PlaylistRefreshWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zalterix.app.work.PlaylistRefreshWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      PlaylistRefreshWorker_AssistedFactory factory);
}
