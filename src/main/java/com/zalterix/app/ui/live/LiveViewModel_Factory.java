/*
 * Builds LiveViewModel instances from a PlaylistRepository, a ChannelRepository and a
 * DevicePrefsRepository. All three are pulled from providers on each get call and passed to the
 * constructor. The two create overloads accept either provider type, and javax.inject providers
 * are wrapped before they are stored. newInstance skips the providers so that code already holding
 * the three dependencies can construct the view model directly.
 */
package com.zalterix.app.ui.live;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LiveViewModel_Factory implements Factory<LiveViewModel> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  private final Provider<DevicePrefsRepository> prefsProvider;

  public LiveViewModel_Factory(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Asks all three providers again and constructs a new LiveViewModel on every call; this class
   * keeps no instance.
   */
  @Override
  public LiveViewModel get() {
    return newInstance(playlistRepoProvider.get(), channelRepoProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps each javax.inject provider, so the constructor only ever receives
   * dagger.internal.Provider values.
   */
  public static LiveViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider,
      javax.inject.Provider<DevicePrefsRepository> prefsProvider) {
    return new LiveViewModel_Factory(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static LiveViewModel_Factory create(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<DevicePrefsRepository> prefsProvider) {
    return new LiveViewModel_Factory(playlistRepoProvider, channelRepoProvider, prefsProvider);
  }

  /**
   * Arguments go to the LiveViewModel constructor in the same order: playlist repository, channel
   * repository, then prefs.
   */
  public static LiveViewModel newInstance(PlaylistRepository playlistRepo,
      ChannelRepository channelRepo, DevicePrefsRepository prefs) {
    return new LiveViewModel(playlistRepo, channelRepo, prefs);
  }
}
