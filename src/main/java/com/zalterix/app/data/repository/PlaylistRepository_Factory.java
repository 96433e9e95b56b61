/*
 * Creates PlaylistRepository objects from five dependencies: the Supabase API client, an Android
 * Context and three DAOs for playlist metadata, channels and EPG data. The factory holds only
 * providers; get() pulls one value from each, in the same order as the constructor parameters, and
 * passes them to newInstance. Callers holding javax.inject providers use the first create
 * overload, which adapts them, while callers already holding dagger.internal providers use the
 * second.
 */
package com.zalterix.app.data.repository;

import android.content.Context;

import com.zalterix.app.data.api.SupabaseApi;
import com.zalterix.app.data.db.ChannelDao;
import com.zalterix.app.data.db.EpgDao;
import com.zalterix.app.data.db.PlaylistMetaDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlaylistRepository_Factory implements Factory<PlaylistRepository> {
  private final Provider<SupabaseApi> apiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PlaylistMetaDao> playlistMetaDaoProvider;

  private final Provider<ChannelDao> channelDaoProvider;

  private final Provider<EpgDao> epgDaoProvider;

  public PlaylistRepository_Factory(Provider<SupabaseApi> apiProvider,
      Provider<Context> contextProvider, Provider<PlaylistMetaDao> playlistMetaDaoProvider,
      Provider<ChannelDao> channelDaoProvider, Provider<EpgDao> epgDaoProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.playlistMetaDaoProvider = playlistMetaDaoProvider;
    this.channelDaoProvider = channelDaoProvider;
    this.epgDaoProvider = epgDaoProvider;
  }

  @Override
  public PlaylistRepository get() {
    // No caching happens here, so two get() calls produce two PlaylistRepository objects even if
    // the DAOs they receive are shared.
    return newInstance(apiProvider.get(), contextProvider.get(), playlistMetaDaoProvider.get(), channelDaoProvider.get(), epgDaoProvider.get());
  }

  public static PlaylistRepository_Factory create(javax.inject.Provider<SupabaseApi> apiProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PlaylistMetaDao> playlistMetaDaoProvider,
      javax.inject.Provider<ChannelDao> channelDaoProvider,
      javax.inject.Provider<EpgDao> epgDaoProvider) {
    // Five adaptations, one per dependency, keep the field types uniform whichever overload the
    // graph calls.
    return new PlaylistRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(playlistMetaDaoProvider), Providers.asDaggerProvider(channelDaoProvider), Providers.asDaggerProvider(epgDaoProvider));
  }

  public static PlaylistRepository_Factory create(Provider<SupabaseApi> apiProvider,
      Provider<Context> contextProvider, Provider<PlaylistMetaDao> playlistMetaDaoProvider,
      Provider<ChannelDao> channelDaoProvider, Provider<EpgDao> epgDaoProvider) {
    return new PlaylistRepository_Factory(apiProvider, contextProvider, playlistMetaDaoProvider, channelDaoProvider, epgDaoProvider);
  }

  public static PlaylistRepository newInstance(SupabaseApi api, Context context,
      PlaylistMetaDao playlistMetaDao, ChannelDao channelDao, EpgDao epgDao) {
    // This static constructor path lets the same wiring be used where the dependencies are already
    // in hand.
    return new PlaylistRepository(api, context, playlistMetaDao, channelDao, epgDao);
  }
}
