/*
 * Sets the single DevicePrefsRepository field of a VodListFragment. Either create overload yields
 * the same injector, adapting a javax.inject.Provider through Providers.asDaggerProvider when
 * needed. injectMembers pulls one value from the provider per call and stores it through
 * injectPrefsRepo.
 */
package com.zalterix.app.ui.vod;

import com.zalterix.app.data.datastore.DevicePrefsRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VodListFragment_MembersInjector implements MembersInjector<VodListFragment> {
  private final Provider<DevicePrefsRepository> prefsRepoProvider;

  public VodListFragment_MembersInjector(Provider<DevicePrefsRepository> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  public static MembersInjector<VodListFragment> create(
      Provider<DevicePrefsRepository> prefsRepoProvider) {
    return new VodListFragment_MembersInjector(prefsRepoProvider);
  }

  public static MembersInjector<VodListFragment> create(
      javax.inject.Provider<DevicePrefsRepository> prefsRepoProvider) {
    return new VodListFragment_MembersInjector(Providers.asDaggerProvider(prefsRepoProvider));
  }

  @Override
  public void injectMembers(VodListFragment instance) {
    injectPrefsRepo(instance, prefsRepoProvider.get());
  }

  public static void injectPrefsRepo(VodListFragment instance,
      DevicePrefsRepository prefsRepo) {
    // Plain assignment with no null check, so a null from the provider is stored as is.
    instance.prefsRepo = prefsRepo;
  }
}
