/*
 * Supplies the constant true from KeyModule.provide for HomeVodViewModel's map entry. It holds no
 * state, so every create call returns the one lazily built instance in InstanceHolder.
 */
package com.zalterix.app.ui.home;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeVodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to fit Factory<Boolean>.
    return provide();
  }

  public static HomeVodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeVodViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeVodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeVodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
