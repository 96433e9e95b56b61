/*
 * Supplies DeviceRepository objects by combining a SupabaseApi, an Android Context and a
 * DevicePrefsRepository, each fetched from its own provider. get() reads the three providers and
 * hands the values to newInstance, which calls the constructor. The two create overloads differ
 * only in whether the providers still need adapting from javax.inject.
 */
package com.zalterix.app.data.repository;

import android.content.Context;

import com.zalterix.app.data.api.SupabaseApi;
import com.zalterix.app.data.datastore.DevicePrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<SupabaseApi> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DevicePrefsRepository> devicePrefsProvider;

  public DeviceRepository_Factory(Provider<SupabaseApi> apiProvider,
      Provider<Context> contextProvider, Provider<DevicePrefsRepository> devicePrefsProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.devicePrefsProvider = devicePrefsProvider;
  }

  @Override
  public DeviceRepository get() {
    // Every call yields a separate DeviceRepository; the argument order of api, context, then
    // prefs must match the constructor.
    return newInstance(apiProvider.get(), contextProvider.get(), devicePrefsProvider.get());
  }

  public static DeviceRepository_Factory create(javax.inject.Provider<SupabaseApi> apiProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DevicePrefsRepository> devicePrefsProvider) {
    // Adapts each javax.inject provider to dagger.internal.Provider so the stored fields share one
    // type.
    return new DeviceRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(devicePrefsProvider));
  }

  public static DeviceRepository_Factory create(Provider<SupabaseApi> apiProvider,
      Provider<Context> contextProvider, Provider<DevicePrefsRepository> devicePrefsProvider) {
    return new DeviceRepository_Factory(apiProvider, contextProvider, devicePrefsProvider);
  }

  /**
   * Static, so callers that already hold the three values can build a repository without going
   * through a factory.
   */
  public static DeviceRepository newInstance(SupabaseApi api, Context context,
      DevicePrefsRepository devicePrefs) {
    return new DeviceRepository(api, context, devicePrefs);
  }
}
