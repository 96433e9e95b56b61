/*
 * Supplies the OkHttpClient from AppModule.INSTANCE. It has no dependencies, so a single shared
 * factory instance serves every caller, though each get still calls the module method again.
 */
package com.zalterix.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static AppModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient());
  }

  /**
   * The holder defers creating that instance until create first runs; class initialisation happens
   * once.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvideOkHttpClientFactory INSTANCE = new AppModule_ProvideOkHttpClientFactory();
  }
}
