/*
 * Builds PlaylistRefreshWorker objects from the application Context and WorkerParameters, both
 * passed in at call time, plus a PlaylistRepository taken from a stored provider. There is no
 * no-argument get. get fetches a repository on each call and forwards all three values to
 * newInstance, which invokes the worker constructor.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlaylistRefreshWorker_Factory {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  public PlaylistRefreshWorker_Factory(Provider<PlaylistRepository> playlistRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
  }

  public PlaylistRefreshWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, playlistRepoProvider.get());
  }

  public static PlaylistRefreshWorker_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider) {
    return new PlaylistRefreshWorker_Factory(Providers.asDaggerProvider(playlistRepoProvider));
  }

  public static PlaylistRefreshWorker_Factory create(
      Provider<PlaylistRepository> playlistRepoProvider) {
    return new PlaylistRefreshWorker_Factory(playlistRepoProvider);
  }

  public static PlaylistRefreshWorker newInstance(Context appContext, WorkerParameters params,
      PlaylistRepository playlistRepo) {
    // The argument order is context, parameters, repository, matching the PlaylistRefreshWorker
    // constructor.
    return new PlaylistRefreshWorker(appContext, params, playlistRepo);
  }
}
