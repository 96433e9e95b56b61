/*
 * Exposes KeyModule's constant true as a Boolean factory. create returns one shared instance held
 * in a lazily loaded holder class, and get and provide both delegate to
 * VodViewModel_HiltModules.KeyModule.provide.
 */
package com.zalterix.app.ui.vod;

import dagger.internal.Factory;

public final class VodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VodViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
