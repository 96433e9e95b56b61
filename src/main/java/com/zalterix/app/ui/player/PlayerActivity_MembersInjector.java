/*
 * Assigns five fields of an existing PlayerActivity from five stored providers. The providers are
 * kept unresolved until injectMembers runs, and each is then asked once for its value. The static
 * inject methods perform the writes. They take the target as an argument and can be used without
 * an injector instance. Constructor and create parameters come in a different order from
 * LiveFragment_MembersInjector, with prefs first and the EPG DAO last.
 */
package com.zalterix.app.ui.player;

import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.db.EpgDao;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  /**
   * Kept as a provider so the prefs repository is fetched only at injection time, which also holds
   * for the four provider fields below.
   */
  private final Provider<DevicePrefsRepository> prefsRepoProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<EpgDao> epgDaoProvider;

  /**
   * Parameter order is prefs, player manager, channel repository, playlist repository, then EPG
   * DAO. Both create overloads pass arguments on in this same order.
   */
  public PlayerActivity_MembersInjector(Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<PlaylistRepository> playlistRepoProvider, Provider<EpgDao> epgDaoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.channelRepoProvider = channelRepoProvider;
    this.playlistRepoProvider = playlistRepoProvider;
    this.epgDaoProvider = epgDaoProvider;
  }

  public static MembersInjector<PlayerActivity> create(
      Provider<DevicePrefsRepository> prefsRepoProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<ChannelRepository> channelRepoProvider,
      Provider<PlaylistRepository> playlistRepoProvider, Provider<EpgDao> epgDaoProvider) {
    return new PlayerActivity_MembersInjector(prefsRepoProvider, playerManagerProvider, channelRepoProvider, playlistRepoProvider, epgDaoProvider);
  }

  /**
   * Overload for javax.inject providers; each one is wrapped with Providers.asDaggerProvider
   * before it reaches the constructor.
   */
  public static MembersInjector<PlayerActivity> create(
      javax.inject.Provider<DevicePrefsRepository> prefsRepoProvider,
      javax.inject.Provider<PlayerManager> playerManagerProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider,
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<EpgDao> epgDaoProvider) {
    return new PlayerActivity_MembersInjector(Providers.asDaggerProvider(prefsRepoProvider), Providers.asDaggerProvider(playerManagerProvider), Providers.asDaggerProvider(channelRepoProvider), Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(epgDaoProvider));
  }

  /**
   * Resolves and assigns the fields in constructor order. The target fields cannot be private,
   * since this separate class in the same package writes them directly. A second call replaces all
   * five fields with fresh provider results.
   */
  @Override
  public void injectMembers(PlayerActivity instance) {
    injectPrefsRepo(instance, prefsRepoProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectChannelRepo(instance, channelRepoProvider.get());
    injectPlaylistRepo(instance, playlistRepoProvider.get());
    injectEpgDao(instance, epgDaoProvider.get());
  }

  /**
   * A direct assignment with no checks; a null argument is stored unchanged and replaces any
   * earlier value.
   */
  public static void injectPrefsRepo(PlayerActivity instance, DevicePrefsRepository prefsRepo) {
    instance.prefsRepo = prefsRepo;
  }

  public static void injectPlayerManager(PlayerActivity instance,
      PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectChannelRepo(PlayerActivity instance,
      ChannelRepository channelRepo) {
    instance.channelRepo = channelRepo;
  }

  public static void injectPlaylistRepo(PlayerActivity instance,
      PlaylistRepository playlistRepo) {
    instance.playlistRepo = playlistRepo;
  }

  public static void injectEpgDao(PlayerActivity instance, EpgDao epgDao) {
    instance.epgDao = epgDao;
  }
}
