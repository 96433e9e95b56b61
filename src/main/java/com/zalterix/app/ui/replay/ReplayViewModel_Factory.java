/*
 * Builds ReplayViewModel instances from three providers: one for a PlaylistRepository, one for a
 * ChannelRepository and one for an EpgDao. get() pulls one value from each provider and passes
 * them to newInstance, which calls the constructor. The create overloads differ only in whether
 * the providers need wrapping first.
 */
package com.zalterix.app.ui.replay;

import com.zalterix.app.data.db.EpgDao;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ReplayViewModel_Factory implements Factory<ReplayViewModel> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  private final Provider<EpgDao> epgDaoProvider;

  public ReplayViewModel_Factory(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider, Provider<EpgDao> epgDaoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
    this.epgDaoProvider = epgDaoProvider;
  }

  @Override
  public ReplayViewModel get() {
    // Providers are read in constructor-argument order, and a new ReplayViewModel is built on
    // every call. Whether the repositories and the DAO are shared between calls depends on how
    // their providers are bound.
    return newInstance(playlistRepoProvider.get(), channelRepoProvider.get(), epgDaoProvider.get());
  }

  public static ReplayViewModel_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider,
      javax.inject.Provider<EpgDao> epgDaoProvider) {
    // Wraps each javax.inject provider with Providers.asDaggerProvider, so the constructor always
    // receives dagger Provider types.
    return new ReplayViewModel_Factory(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider), Providers.asDaggerProvider(epgDaoProvider));
  }

  public static ReplayViewModel_Factory create(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider, Provider<EpgDao> epgDaoProvider) {
    return new ReplayViewModel_Factory(playlistRepoProvider, channelRepoProvider, epgDaoProvider);
  }

  public static ReplayViewModel newInstance(PlaylistRepository playlistRepo,
      ChannelRepository channelRepo, EpgDao epgDao) {
    return new ReplayViewModel(playlistRepo, channelRepo, epgDao);
  }
}
