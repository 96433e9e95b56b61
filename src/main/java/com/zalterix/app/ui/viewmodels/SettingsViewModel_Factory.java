/*
 * Builds a SettingsViewModel from device preferences, a playlist repository and a channel
 * repository. Each instance holds one provider per dependency. get asks all three for a value and
 * hands them to newInstance, which calls the constructor, so every get yields a new view model.
 * The create overloads take dagger or javax.inject providers and wrap the latter, so both kinds
 * land in the same fields.
 */
package com.zalterix.app.ui.viewmodels;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DevicePrefsRepository> prefsProvider;

  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  public SettingsViewModel_Factory(Provider<DevicePrefsRepository> prefsProvider,
      Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    this.prefsProvider = prefsProvider;
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are read in argument order: preferences, then playlist, then channel, matching the
    // constructor's parameter order.
    return newInstance(prefsProvider.get(), playlistRepoProvider.get(), channelRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(
      javax.inject.Provider<DevicePrefsRepository> prefsProvider,
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider) {
    return new SettingsViewModel_Factory(Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider));
  }

  public static SettingsViewModel_Factory create(Provider<DevicePrefsRepository> prefsProvider,
      Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    return new SettingsViewModel_Factory(prefsProvider, playlistRepoProvider, channelRepoProvider);
  }

  // Static, so a caller holding all three dependencies can build a view model directly. The
  // argument order must match the SettingsViewModel constructor.
  public static SettingsViewModel newInstance(DevicePrefsRepository prefs,
      PlaylistRepository playlistRepo, ChannelRepository channelRepo) {
    return new SettingsViewModel(prefs, playlistRepo, channelRepo);
  }
}
