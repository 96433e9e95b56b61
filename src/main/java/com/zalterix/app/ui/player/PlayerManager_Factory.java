/*
 * Builds a PlayerManager from an Android Context and a DevicePrefsRepository, both pulled from
 * providers on each get call. The two create overloads differ only in the provider type they
 * accept, and javax.inject providers are wrapped before they are stored. newInstance lets code
 * that already holds both values construct the manager directly.
 */
package com.zalterix.app.ui.player;

import android.content.Context;

import com.zalterix.app.data.datastore.DevicePrefsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlayerManager_Factory implements Factory<PlayerManager> {
  private final Provider<Context> ctxProvider;

  private final Provider<DevicePrefsRepository> prefsProvider;

  public PlayerManager_Factory(Provider<Context> ctxProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    this.ctxProvider = ctxProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Every call asks both providers again and constructs a new PlayerManager; this class keeps no
   * instance between calls.
   */
  @Override
  public PlayerManager get() {
    return newInstance(ctxProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps both javax.inject providers, so the fields always hold dagger.internal.Provider values.
   */
  public static PlayerManager_Factory create(javax.inject.Provider<Context> ctxProvider,
      javax.inject.Provider<DevicePrefsRepository> prefsProvider) {
    return new PlayerManager_Factory(Providers.asDaggerProvider(ctxProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static PlayerManager_Factory create(Provider<Context> ctxProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    return new PlayerManager_Factory(ctxProvider, prefsProvider);
  }

  /**
   * Arguments go to the PlayerManager constructor in the same order, context first and prefs
   * second.
   */
  public static PlayerManager newInstance(Context ctx, DevicePrefsRepository prefs) {
    return new PlayerManager(ctx, prefs);
  }
}
