/*
 * Builds VodViewModel instances from three dependencies: the playlist repository, the channel
 * repository and the device preferences repository. The factory keeps one provider for each. On
 * every get() it asks all three for a value and hands them to newInstance, which calls the
 * VodViewModel constructor in that fixed order. The create overloads accept either Dagger or
 * javax.inject providers and wrap the latter with Providers.asDaggerProvider.
 */
package com.zalterix.app.ui.vod;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VodViewModel_Factory implements Factory<VodViewModel> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  private final Provider<DevicePrefsRepository> prefsProvider;

  public VodViewModel_Factory(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public VodViewModel get() {
    // A new VodViewModel is constructed on each call; this factory caches nothing itself.
    return newInstance(playlistRepoProvider.get(), channelRepoProvider.get(), prefsProvider.get());
  }

  public static VodViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider,
      javax.inject.Provider<DevicePrefsRepository> prefsProvider) {
    return new VodViewModel_Factory(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static VodViewModel_Factory create(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    return new VodViewModel_Factory(playlistRepoProvider, channelRepoProvider, prefsProvider);
  }

  /**
   * This can be used directly when the three dependencies are already at hand. The parameter order
   * must match the VodViewModel constructor.
   */
  public static VodViewModel newInstance(PlaylistRepository playlistRepo,
      ChannelRepository channelRepo, DevicePrefsRepository prefs) {
    return new VodViewModel(playlistRepo, channelRepo, prefs);
  }
}
