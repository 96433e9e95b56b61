/*
 * Builds EpgRefreshWorker objects by combining two per-call arguments, the application Context and
 * WorkerParameters, with a PlaylistRepository taken from a provider. It has no no-argument get, so
 * callers must pass the context and parameters to get. get then fetches the repository and hands
 * all three values to newInstance.
 */
package com.zalterix.app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalterix.app.data.repository.PlaylistRepository;

import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EpgRefreshWorker_Factory {
  private final Provider<PlaylistRepository> playlistRepoProvider;

  public EpgRefreshWorker_Factory(Provider<PlaylistRepository> playlistRepoProvider) {
    this.playlistRepoProvider = playlistRepoProvider;
  }

  public EpgRefreshWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, playlistRepoProvider.get());
  }

  public static EpgRefreshWorker_Factory create(
      javax.inject.Provider<PlaylistRepository> playlistRepoProvider) {
    return new EpgRefreshWorker_Factory(Providers.asDaggerProvider(playlistRepoProvider));
  }

  public static EpgRefreshWorker_Factory create(Provider<PlaylistRepository> playlistRepoProvider) {
    return new EpgRefreshWorker_Factory(playlistRepoProvider);
  }

  public static EpgRefreshWorker newInstance(Context appContext, WorkerParameters params,
      PlaylistRepository playlistRepo) {
    // The argument order follows the EpgRefreshWorker constructor: context, parameters,
    // repository.
    return new EpgRefreshWorker(appContext, params, playlistRepo);
  }
}
