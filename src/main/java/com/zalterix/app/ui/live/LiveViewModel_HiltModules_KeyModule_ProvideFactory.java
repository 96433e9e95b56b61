/*
 * Exposes KeyModule's constant true as a Factory. It shares one stateless instance, which a lazily
 * loaded holder class keeps.
 */
package com.zalterix.app.ui.live;

import dagger.internal.Factory;

public final class LiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create call, and the JVM runs class
   * initialization only once, so INSTANCE is created once.
   */
  private static final class InstanceHolder {
    static final LiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
