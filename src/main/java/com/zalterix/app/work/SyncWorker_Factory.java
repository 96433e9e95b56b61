/*
 * Builds SyncWorker objects that need five constructor arguments. Two of them, the application
 * Context and WorkerParameters, come from the caller of get. The other three, a
 * PlaylistRepository, a ChannelRepository and a PlaylistMetaDao, come from stored providers. The
 * create overloads accept Dagger or javax.inject providers and adapt the latter with
 * Providers.asDaggerProvider, and both end up in the same constructor.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalterix.app.data.db.PlaylistMetaDao;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SyncWorker_Factory {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<PlaylistMetaDao> playlistMetaDaoProvider;

  public SyncWorker_Factory(Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlaylistMetaDao> playlistMetaDaoProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.playlistMetaDaoProvider = playlistMetaDaoProvider;
  }

  public SyncWorker get(Context appContext, WorkerParameters params) {
    // Each call fetches all three injected values afresh, in the order playlist repository,
    // channel repository, DAO. Whether repeated workers share those objects depends on the
    // providers' scoping.
    return newInstance(appContext, params, playlistRepositoryProvider.get(), channelRepositoryProvider.get(), playlistMetaDaoProvider.get());
  }

  public static SyncWorker_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepositoryProvider,
      javax.inject.Provider<ChannelRepository> channelRepositoryProvider,
      javax.inject.Provider<PlaylistMetaDao> playlistMetaDaoProvider) {
    return new SyncWorker_Factory(Providers.asDaggerProvider(playlistRepositoryProvider), Providers.asDaggerProvider(channelRepositoryProvider), Providers.asDaggerProvider(playlistMetaDaoProvider));
  }

  public static SyncWorker_Factory create(Provider<PlaylistRepository> playlistRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlaylistMetaDao> playlistMetaDaoProvider) {
    return new SyncWorker_Factory(playlistRepositoryProvider, channelRepositoryProvider, playlistMetaDaoProvider);
  }

  /**
   * Usable without providers when all five values are at hand. The parameter order must match the
   * SyncWorker constructor: context, parameters, playlist repository, channel repository, DAO.
   */
  public static SyncWorker newInstance(Context appContext, WorkerParameters params,
      PlaylistRepository playlistRepository, ChannelRepository channelRepository,
      PlaylistMetaDao playlistMetaDao) {
    return new SyncWorker(appContext, params, playlistRepository, channelRepository, playlistMetaDao);
  }
}
