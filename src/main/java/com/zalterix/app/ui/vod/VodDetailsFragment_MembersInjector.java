/*
 * Fills the two repository fields of a VodDetailsFragment from Dagger providers. Both create
 * overloads build the same injector; the one taking javax.inject.Provider first adapts each
 * provider with Providers.asDaggerProvider. injectMembers then asks each provider for one value
 * and passes it to the matching static setter, the playlist repository first and the channel
 * repository second.
 */
package com.zalterix.app.ui.vod;

import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VodDetailsFragment_MembersInjector implements MembersInjector<VodDetailsFragment> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  private final Provider<ChannelRepository> channelRepoProvider;

  public VodDetailsFragment_MembersInjector(Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
    this.channelRepoProvider = channelRepoProvider;
  }

  public static MembersInjector<VodDetailsFragment> create(
      Provider<PlaylistRepository> playlistRepoProvider,
      Provider<ChannelRepository> channelRepoProvider) {
    return new VodDetailsFragment_MembersInjector(playlistRepoProvider, channelRepoProvider);
  }

  public static MembersInjector<VodDetailsFragment> create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider,
      javax.inject.Provider<ChannelRepository> channelRepoProvider) {
    return new VodDetailsFragment_MembersInjector(Providers.asDaggerProvider(playlistRepoProvider), Providers.asDaggerProvider(channelRepoProvider));
  }

  @Override
  public void injectMembers(VodDetailsFragment instance) {
    // The providers are queried again on every injection, so whether two fragments get the same
    // repository object depends on how those providers are scoped, not on this class.
    injectPlaylistRepo(instance, playlistRepoProvider.get());
    injectChannelRepo(instance, channelRepoProvider.get());
  }

  /**
   * The static setters assign the fields directly, so the fields must not be private; they can
   * also be called on their own with an already built repository.
   */
  public static void injectPlaylistRepo(VodDetailsFragment instance,
      PlaylistRepository playlistRepo) {
    instance.playlistRepo = playlistRepo;
  }

  public static void injectChannelRepo(VodDetailsFragment instance,
      ChannelRepository channelRepo) {
    instance.channelRepo = channelRepo;
  }
}
