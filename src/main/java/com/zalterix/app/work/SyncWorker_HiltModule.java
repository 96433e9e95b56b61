/*
 * Puts the SyncWorker assisted factory into a map of worker factories keyed by the worker's fully
 * qualified class name. Other strings find no factory.
 */
package com.zalterix.app.work;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zalterix.app.work.SyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      SyncWorker_AssistedFactory factory);
}
