/*
 * Builds a LoginViewModel from a DeviceRepository. get asks the stored provider for one repository
 * and passes it to newInstance, which calls the constructor, so every get yields a new view model.
 * The create overloads take a dagger or javax.inject provider and wrap the latter before storing
 * it.
 */
package com.zalterix.app.ui.viewmodels;

import com.zalterix.app.data.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public LoginViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      javax.inject.Provider<DeviceRepository> deviceRepositoryProvider) {
    return new LoginViewModel_Factory(Providers.asDaggerProvider(deviceRepositoryProvider));
  }

  public static LoginViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new LoginViewModel_Factory(deviceRepositoryProvider);
  }

  // Static, so a caller that already holds a repository can build a view model without a provider.
  public static LoginViewModel newInstance(DeviceRepository deviceRepository) {
    return new LoginViewModel(deviceRepository);
  }
}
