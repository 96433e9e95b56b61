/*
 * Builds PlaylistRefreshWorker instances on request, passing the runtime Context and
 * WorkerParameters in order to a held PlaylistRefreshWorker_Factory that fills in everything else.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements PlaylistRefreshWorker_AssistedFactory: the runtime context and parameters go straight to the
 * delegate factory, which supplies the injected dependencies.
 */
public final class PlaylistRefreshWorker_AssistedFactory_Impl implements PlaylistRefreshWorker_AssistedFactory {
  private final PlaylistRefreshWorker_Factory delegateFactory;

  PlaylistRefreshWorker_AssistedFactory_Impl(PlaylistRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PlaylistRefreshWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  /**
   * Wraps exactly one new instance, so the Provider handed out returns that same object on every
   * get rather than building another.
   */
  public static Provider<PlaylistRefreshWorker_AssistedFactory> createFactoryProvider(
      PlaylistRefreshWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PlaylistRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
