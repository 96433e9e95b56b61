/*
 * Assigns a PlaylistGateActivity's PlaylistRepository field from a provider. The provider is
 * stored when the injector is built and resolved only inside injectMembers. Either provider type
 * can be passed to create, and javax.inject providers are wrapped before they are stored.
 * injectPlaylistRepo does the assignment on its own and can be called without an injector
 * instance.
 */
package com.zalterix.app.ui.onboarding;

import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlaylistGateActivity_MembersInjector implements MembersInjector<PlaylistGateActivity> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  public PlaylistGateActivity_MembersInjector(
      Provider<PlaylistRepository> playlistRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
  }

  public static MembersInjector<PlaylistGateActivity> create(
      Provider<PlaylistRepository> playlistRepoProvider) {
    return new PlaylistGateActivity_MembersInjector(playlistRepoProvider);
  }

  public static MembersInjector<PlaylistGateActivity> create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider) {
    return new PlaylistGateActivity_MembersInjector(Providers.asDaggerProvider(playlistRepoProvider));
  }

  @Override
  public void injectMembers(PlaylistGateActivity instance) {
    // Each call resolves the provider again, so a repeated call replaces the field with whatever
    // the provider returns then.
    injectPlaylistRepo(instance, playlistRepoProvider.get());
  }

  public static void injectPlaylistRepo(PlaylistGateActivity instance,
      PlaylistRepository playlistRepo) {
    instance.playlistRepo = playlistRepo;
  }
}
