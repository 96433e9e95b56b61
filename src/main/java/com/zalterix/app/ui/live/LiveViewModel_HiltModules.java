/*
 * Registers LiveViewModel under a lazy class key in two map multibindings. BindsModule maps the
 * key to the view model, typed as ViewModel. KeyModule maps the same key to a boolean.
 */
package com.zalterix.app.ui.live;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveViewModel_HiltModules {
  private LiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveViewModel.class)
    public abstract ViewModel binds(LiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveViewModel.class)
    public static boolean provide() {
      // The value is the constant true, so the entry matters only by being present under the
      // LiveViewModel key.
      return true;
    }
  }
}
