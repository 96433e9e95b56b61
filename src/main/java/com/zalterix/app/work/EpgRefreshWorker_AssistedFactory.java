/*
 * Declares the factory Dagger implements to build EpgRefreshWorker from per-call worker arguments.
 */
package com.zalterix.app.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface EpgRefreshWorker_AssistedFactory extends WorkerAssistedFactory<EpgRefreshWorker> {
}
