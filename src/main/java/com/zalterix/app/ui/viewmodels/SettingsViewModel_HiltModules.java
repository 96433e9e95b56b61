/*
 * Registers SettingsViewModel in two maps keyed by its class. BindsModule puts the view model
 * itself, typed as ViewModel, under that key. KeyModule puts true under the same key, so both maps
 * must keep the same class key for the entries to line up.
 */
package com.zalterix.app.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
