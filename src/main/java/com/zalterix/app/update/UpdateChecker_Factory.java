/*
 * Builds an UpdateChecker from an Android Context supplied by a provider. Each get() takes a
 * Context from the provider and constructs a new checker through newInstance. The create overloads
 * accept Dagger or javax.inject providers and adapt the latter with Providers.asDaggerProvider.
 */
package com.zalterix.app.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UpdateChecker_Factory implements Factory<UpdateChecker> {
  private final Provider<Context> contextProvider;

  public UpdateChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateChecker get() {
    return newInstance(contextProvider.get());
  }

  public static UpdateChecker_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new UpdateChecker_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static UpdateChecker_Factory create(Provider<Context> contextProvider) {
    return new UpdateChecker_Factory(contextProvider);
  }

  /**
   * Constructs a checker directly when a Context is already available.
   */
  public static UpdateChecker newInstance(Context context) {
    return new UpdateChecker(context);
  }
}
