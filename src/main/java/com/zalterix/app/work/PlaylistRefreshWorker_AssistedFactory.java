/*
 * Declares the factory Dagger implements to build PlaylistRefreshWorker from per-call worker
 * arguments.
 */
package com.zalterix.app.work;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PlaylistRefreshWorker_AssistedFactory extends WorkerAssistedFactory<PlaylistRefreshWorker> {
}
