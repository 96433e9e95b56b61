/*
 * Registers ReplayViewModel in two map multibindings, each keyed lazily by its class name.
 * KeyModule puts a true flag under that key, and BindsModule puts the ReplayViewModel binding,
 * typed as ViewModel, under the same key.
 */
package com.zalterix.app.ui.replay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReplayViewModel_HiltModules {
  private ReplayViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReplayViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReplayViewModel.class)
    public abstract ViewModel binds(ReplayViewModel vm);
  }
}
