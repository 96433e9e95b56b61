/*
 * Registers HomeVodViewModel in two class-keyed maps. BindsModule maps the key to the view model
 * instance, and KeyModule maps the same key to true, so the class is listed as a known entry.
 */
package com.zalterix.app.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeVodViewModel_HiltModules {
  private HomeVodViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeVodViewModel.class)
    public abstract ViewModel binds(HomeVodViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeVodViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
