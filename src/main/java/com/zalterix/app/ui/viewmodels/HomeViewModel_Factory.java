/*
 * Builds a HomeViewModel from a playlist repository and a channel repository. Each instance holds
 * one provider per dependency. get pulls one value from both and passes them to newInstance, which
 * calls the constructor, so every get call yields a new view model. The create overloads accept
 * dagger or javax.inject providers and wrap the latter, so both kinds land in the same fields.
 */
package com.zalterix.app.ui.viewmodels;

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
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  public HomeViewModel_Factory(Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read in constructor-argument order: playlist first, then channel.
    return newInstance(playlistRepositoryProvider.get(), channelRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepositoryProvider,
      javax.inject.Provider<ChannelRepository> channelRepositoryProvider) {
    return new HomeViewModel_Factory(Providers.asDaggerProvider(playlistRepositoryProvider), Providers.asDaggerProvider(channelRepositoryProvider));
  }

  public static HomeViewModel_Factory create(
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider) {
    return new HomeViewModel_Factory(playlistRepositoryProvider, channelRepositoryProvider);
  }

  // Static, so a caller that already holds both repositories can build a view model without any
  // provider.
  public static HomeViewModel newInstance(PlaylistRepository playlistRepository,
      ChannelRepository channelRepository) {
    return new HomeViewModel(playlistRepository, channelRepository);
  }
}
