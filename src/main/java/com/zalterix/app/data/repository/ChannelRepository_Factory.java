/*
 * Builds ChannelRepository instances for the Dagger graph from a PlaylistRepository and a
 * ChannelDao, each supplied through a provider. Each get() asks both providers afresh and passes
 * their results to newInstance, so the factory itself keeps no instance between calls.
 */
package com.zalterix.app.data.repository;

import com.zalterix.app.data.db.ChannelDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ChannelRepository_Factory implements Factory<ChannelRepository> {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<ChannelDao> channelDaoProvider;

  public ChannelRepository_Factory(Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelDao> channelDaoProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.channelDaoProvider = channelDaoProvider;
  }

  @Override
  public ChannelRepository get() {
    // A new ChannelRepository is built on every call; only whether the dependencies are reused
    // depends on how their providers are set up.
    return newInstance(playlistRepositoryProvider.get(), channelDaoProvider.get());
  }

  public static ChannelRepository_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepositoryProvider,
      javax.inject.Provider<ChannelDao> channelDaoProvider) {
    // Wraps the javax.inject providers with Providers.asDaggerProvider so both create overloads
    // end in the same constructor.
    return new ChannelRepository_Factory(Providers.asDaggerProvider(playlistRepositoryProvider), Providers.asDaggerProvider(channelDaoProvider));
  }

  public static ChannelRepository_Factory create(
      Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelDao> channelDaoProvider) {
    return new ChannelRepository_Factory(playlistRepositoryProvider, channelDaoProvider);
  }

  public static ChannelRepository newInstance(PlaylistRepository playlistRepository,
      ChannelDao channelDao) {
    return new ChannelRepository(playlistRepository, channelDao);
  }
}
