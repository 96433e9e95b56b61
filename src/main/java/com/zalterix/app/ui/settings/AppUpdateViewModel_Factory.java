/*
 * Builds AppUpdateViewModel instances from an UpdateChecker provider. get() reads the provider and
 * passes the checker to newInstance, which calls the constructor, so each get() yields a new view
 * model.
 */
package com.zalterix.app.ui.settings;

import com.zalterix.app.update.UpdateChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final Provider<UpdateChecker> updateCheckerProvider;

  public AppUpdateViewModel_Factory(Provider<UpdateChecker> updateCheckerProvider) {
    this.updateCheckerProvider = updateCheckerProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    return newInstance(updateCheckerProvider.get());
  }

  public static AppUpdateViewModel_Factory create(
      javax.inject.Provider<UpdateChecker> updateCheckerProvider) {
    // Adapts a javax.inject provider with Providers.asDaggerProvider before storing it, unlike the
    // overload that takes a dagger provider directly.
    return new AppUpdateViewModel_Factory(Providers.asDaggerProvider(updateCheckerProvider));
  }

  public static AppUpdateViewModel_Factory create(Provider<UpdateChecker> updateCheckerProvider) {
    return new AppUpdateViewModel_Factory(updateCheckerProvider);
  }

  public static AppUpdateViewModel newInstance(UpdateChecker updateChecker) {
    return new AppUpdateViewModel(updateChecker);
  }
}
