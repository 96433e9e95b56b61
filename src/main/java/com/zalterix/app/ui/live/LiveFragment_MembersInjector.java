/*
 * Assigns five fields of an existing LiveFragment, with one provider per field. The providers are
 * stored when the injector is built, and none is asked for a value until injectMembers runs. At
 * that point each provider is resolved once and the result is written into the fragment. The
 * public static inject methods do the actual field writes. They take the target as an argument, so
 * they can also be called without an injector instance.
 */
package com.zalterix.app.ui.live;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.db.EpgDao;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;
import com.zalterix.app.ui.player.PlayerManager;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  /**
   * Holds a provider rather than a PlayerManager, so nothing is built until injectMembers runs;
   * the other four fields follow the same rule.
   */
  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<EpgDao> epgDaoProvider;

  private final Provider<DevicePrefsRepository> prefsRepoProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  /**
   * Argument order is player manager, channel repository, EPG DAO, prefs, then playlist
   * repository. Both create overloads and every caller must keep this order.
   */
  public LiveFragment_MembersInjector(Provider<PlayerManager> playerManagerProvider,
      Provider<ChannelRepository> channelRepositoryProvider, Provider<EpgDao> epgDaoProvider,
      Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.epgDaoProvider = epgDaoProvider;
    this.prefsRepoProvider = prefsRepoProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  public static MembersInjector<LiveFragment> create(
      Provider<PlayerManager> playerManagerProvider,
      Provider<ChannelRepository> channelRepositoryProvider, Provider<EpgDao> epgDaoProvider,
      Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new LiveFragment_MembersInjector(playerManagerProvider, channelRepositoryProvider, epgDaoProvider, prefsRepoProvider, playlistRepositoryProvider);
  }

  /**
   * Overload for javax.inject providers. Providers.asDaggerProvider wraps each one, so the stored
   * fields stay typed as dagger.internal.Provider whichever overload is used.
   */
  public static MembersInjector<LiveFragment> create(
      javax.inject.Provider<PlayerManager> playerManagerProvider,
      javax.inject.Provider<ChannelRepository> channelRepositoryProvider,
      javax.inject.Provider<EpgDao> epgDaoProvider,
      javax.inject.Provider<DevicePrefsRepository> prefsRepoProvider,
      javax.inject.Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new LiveFragment_MembersInjector(Providers.asDaggerProvider(playerManagerProvider), Providers.asDaggerProvider(channelRepositoryProvider), Providers.asDaggerProvider(epgDaoProvider), Providers.asDaggerProvider(prefsRepoProvider), Providers.asDaggerProvider(playlistRepositoryProvider));
  }

  /**
   * Resolves the providers in field order and assigns each result straight away. The target fields
   * cannot be private because they are written from this separate class in the same package.
   * Calling this again overwrites all five fields with whatever the providers return at that
   * moment.
   */
  @Override
  public void injectMembers(LiveFragment instance) {
    injectPlayerManager(instance, playerManagerProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectEpgDao(instance, epgDaoProvider.get());
    injectPrefsRepo(instance, prefsRepoProvider.get());
    injectPlaylistRepository(instance, playlistRepositoryProvider.get());
  }

  /**
   * A plain assignment with no checks: a null argument is stored as is, and any earlier value is
   * replaced.
   */
  public static void injectPlayerManager(LiveFragment instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectChannelRepository(LiveFragment instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  public static void injectEpgDao(LiveFragment instance, EpgDao epgDao) {
    instance.epgDao = epgDao;
  }

  public static void injectPrefsRepo(LiveFragment instance, DevicePrefsRepository prefsRepo) {
    instance.prefsRepo = prefsRepo;
  }

  public static void injectPlaylistRepository(LiveFragment instance,
      PlaylistRepository playlistRepository) {
    instance.playlistRepository = playlistRepository;
  }
}
