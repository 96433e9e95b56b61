/*
 * Fills a PlaylistFragment's playlistRepo field: injectMembers pulls one PlaylistRepository from
 * the stored provider and passes it to the static injectPlaylistRepo, which assigns the field
 * directly. The field must therefore be visible within this package.
 */
package com.zalterix.app.ui.playlist;

import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

// Members injector hilt generated for PlaylistFragment: just fills the `playlistRepo` field.
public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  public PlaylistFragment_MembersInjector(Provider<PlaylistRepository> playlistRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      Provider<PlaylistRepository> playlistRepoProvider) {
    return new PlaylistFragment_MembersInjector(playlistRepoProvider);
  }

  public static MembersInjector<PlaylistFragment> create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider) {
    // Wraps the javax.inject provider with Providers.asDaggerProvider, so both create overloads
    // reach the same constructor with a dagger Provider.
    return new PlaylistFragment_MembersInjector(Providers.asDaggerProvider(playlistRepoProvider));
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // get() is called on every injection, so each fragment receives whatever the provider yields
    // at that moment.
    injectPlaylistRepo(instance, playlistRepoProvider.get());
  }

  public static void injectPlaylistRepo(PlaylistFragment instance,
      PlaylistRepository playlistRepo) {
    instance.playlistRepo = playlistRepo;
  }
}
