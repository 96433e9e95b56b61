/*
 * Builds SearchViewModel instances from a PlaylistRepository provider and a ChannelRepository
 * provider. get() reads each provider once and hands both values to newInstance, which calls the
 * constructor.
 */
package com.zalterix.app.ui.search;

import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  public SearchViewModel_Factory(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
  }

  @Override
  public SearchViewModel get() {
    // A fresh SearchViewModel is constructed on every get() call; this factory caches nothing.
    return newInstance(playlistRepoProvider.get(), channelRepoProvider.get());
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider) {
    // Wraps the javax.inject providers with Providers.asDaggerProvider; the other overload stores
    // dagger providers without wrapping.
    return new SearchViewModel_Factory(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider));
  }

  public static SearchViewModel_Factory create(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    return new SearchViewModel_Factory(playlistRepoProvider, channelRepoProvider);
  }

  public static SearchViewModel newInstance(PlaylistRepository playlistRepo,
      ChannelRepository channelRepo) {
    // Because newInstance is static, a caller that already holds both repositories can build the
    // view model without any provider.
    return new SearchViewModel(playlistRepo, channelRepo);
  }
}
