/*
 * Hands each call's Context and WorkerParameters straight to a held EpgRefreshWorker_Factory,
 * whose get supplies the remaining dependencies and returns a new EpgRefreshWorker.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements EpgRefreshWorker_AssistedFactory: the runtime context and parameters go straight to the
 * delegate factory, which supplies the injected dependencies.
 */
public final class EpgRefreshWorker_AssistedFactory_Impl implements EpgRefreshWorker_AssistedFactory {
  private final EpgRefreshWorker_Factory delegateFactory;

  /**
   * Package-private, so callers obtain the factory through createFactoryProvider rather than
   * constructing it.
   */
  EpgRefreshWorker_AssistedFactory_Impl(EpgRefreshWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EpgRefreshWorker create(Context arg0, WorkerParameters arg1) {
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<EpgRefreshWorker_AssistedFactory> createFactoryProvider(
      EpgRefreshWorker_Factory delegateFactory) {
    // InstanceFactory hands back this single wrapped instance on every get.
    return InstanceFactory.create(new EpgRefreshWorker_AssistedFactory_Impl(delegateFactory));
  }
}
