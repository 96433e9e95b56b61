/*
 * Fills the two dependency fields of an existing ShellFragment. It holds one provider per field,
 * and injectMembers asks each provider for a value and writes it straight into the fragment. The
 * static create overloads accept either dagger or javax.inject providers, wrapping the latter so
 * both kinds end up in the same fields. The static inject methods let other code set one field on
 * its own.
 */
package com.zalterix.app.ui.shell;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.ui.player.PlayerManager;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShellFragment_MembersInjector implements MembersInjector<ShellFragment> {
  private final Provider<DevicePrefsRepository> prefsRepoProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public ShellFragment_MembersInjector(Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<ShellFragment> create(
      Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new ShellFragment_MembersInjector(prefsRepoProvider, playerManagerProvider);
  }

  public static MembersInjector<ShellFragment> create(
      javax.inject.Provider<DevicePrefsRepository> prefsRepoProvider,
      javax.inject.Provider<PlayerManager> playerManagerProvider) {
    return new ShellFragment_MembersInjector(Providers.asDaggerProvider(prefsRepoProvider), Providers.asDaggerProvider(playerManagerProvider));
  }

  @Override
  public void injectMembers(ShellFragment instance) {
    // The preferences repository is fetched and written before the player manager. Every
    // injectMembers call asks both providers again rather than reusing values from an earlier
    // call.
    injectPrefsRepo(instance, prefsRepoProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  // Assigns the fragment's field directly, so ShellFragment must keep prefsRepo and playerManager
  // visible to this package and not private.
  public static void injectPrefsRepo(ShellFragment instance, DevicePrefsRepository prefsRepo) {
    instance.prefsRepo = prefsRepo;
  }

  public static void injectPlayerManager(ShellFragment instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
