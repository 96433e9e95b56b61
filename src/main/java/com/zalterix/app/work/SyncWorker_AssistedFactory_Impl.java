/*
 * Builds SyncWorker instances by forwarding each call's Context and WorkerParameters to a held
 * SyncWorker_Factory.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements SyncWorker_AssistedFactory: the runtime context and parameters go straight to the
 * delegate factory, which supplies the injected dependencies.
 */
public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
  private final SyncWorker_Factory delegateFactory;

  SyncWorker_AssistedFactory_Impl(SyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncWorker create(Context arg0, WorkerParameters arg1) {
    // Does no work of its own: the arguments pass in order to the delegate's get, which makes a
    // new SyncWorker per call.
    return delegateFactory.get(arg0, arg1);
  }

  public static Provider<SyncWorker_AssistedFactory> createFactoryProvider(
      SyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
