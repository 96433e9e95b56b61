/*
 * Declares the factory Dagger implements to build SyncWorker from per-call worker arguments.
 */
package com.zalterix.app.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
