/*
 * Holds the app's component and runs application injection; activities reach this same component
 * through get, which calls generatedComponent.
 */
package com.zalterix.app;

import android.app.Application;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of ZalteRixApp, in place of Hilt's generated one: holds the app's single component and
 * fills the app's injected fields before its onCreate runs.
 */
public abstract class Hilt_ZalteRixApp extends Application implements GeneratedComponentManager<DaggerZalteRixApp_HiltComponents_SingletonC> {
  private DaggerZalteRixApp_HiltComponents_SingletonC component;

  private boolean injected = false;

  /**
   * Synchronized lazy creation: whichever thread asks first builds the component, and every later
   * call returns it, so the graph exists once per application.
   */
  @Override
  public final synchronized DaggerZalteRixApp_HiltComponents_SingletonC generatedComponent() {
    if (component == null) {
      component = new DaggerZalteRixApp_HiltComponents_SingletonC(this);
    }
    return component;
  }

  @Override
  public void onCreate() {
    // A repeated onCreate call skips injection and only calls Application.onCreate.
    if (!injected) {
      injected = true;
      generatedComponent().injectZalteRixApp(UnsafeCasts.<ZalteRixApp>unsafeCast(this));
    }
    super.onCreate();
  }
}
