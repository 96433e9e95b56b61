/*
 * Creates HomeVodViewModel instances for injection. get resolves a PlaylistRepository and a
 * ChannelRepository from their providers and passes them, in that order, to the constructor
 * through newInstance.
 */
package com.zalterix.app.ui.home;

import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeVodViewModel_Factory implements Factory<HomeVodViewModel> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  public HomeVodViewModel_Factory(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public HomeVodViewModel get() {
    // Each call builds a fresh view model and asks both providers again. Whether the repositories
    // are shared depends on the providers passed in.
    return newInstance(playlistRepoProvider.get(), channelRepoProvider.get());
  }

  // Adapts javax.inject providers to Dagger's Provider type, so either form builds the same
  // factory.
  public static HomeVodViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider) {
    return new HomeVodViewModel_Factory(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider));
  }

  public static HomeVodViewModel_Factory create(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    return new HomeVodViewModel_Factory(playlistRepoProvider, channelRepoProvider);
  }

  // Lets callers that already hold both repositories build the view model without going through
  // providers.
  public static HomeVodViewModel newInstance(PlaylistRepository playlistRepo,
      ChannelRepository channelRepo) {
    return new HomeVodViewModel(playlistRepo, channelRepo);
  }
}
