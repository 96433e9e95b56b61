/*
 * Both nested modules use VodViewModel's class as the map key. KeyModule maps it to a constant
 * true, while BindsModule maps it to the VodViewModel instance typed as ViewModel.
 */
package com.zalterix.app.ui.vod;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers VodViewModel in the Hilt view model key set and view model map.
 */
public final class VodViewModel_HiltModules {
  private VodViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VodViewModel.class)
    public static boolean provide() {
      // Only the presence of the entry matters; the key carries the meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to whatever VodViewModel's own binding produces.
     */
    @Binds
    @LazyClassKey(VodViewModel.class)
    @IntoMap
    public abstract ViewModel binds(VodViewModel vm);
  }
}
