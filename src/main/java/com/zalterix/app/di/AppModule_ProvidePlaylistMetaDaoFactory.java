/*
 * Supplies PlaylistMetaDao instances for injection. Every get call resolves the AppDatabase
 * through dbProvider and passes it to AppModule.INSTANCE's providePlaylistMetaDao. The static
 * method serves callers that already hold a database.
 */
package com.zalterix.app.di;

import com.zalterix.app.data.db.AppDatabase;
import com.zalterix.app.data.db.PlaylistMetaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidePlaylistMetaDaoFactory implements Factory<PlaylistMetaDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvidePlaylistMetaDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlaylistMetaDao get() {
    return providePlaylistMetaDao(dbProvider.get());
  }

  // Converts a javax.inject provider into Dagger's Provider type, so both provider kinds lead to
  // the same constructor.
  public static AppModule_ProvidePlaylistMetaDaoFactory create(
      javax.inject.Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvidePlaylistMetaDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_ProvidePlaylistMetaDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvidePlaylistMetaDaoFactory(dbProvider);
  }

  public static PlaylistMetaDao providePlaylistMetaDao(AppDatabase db) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException,
    // since this binding does not allow null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlaylistMetaDao(db));
  }
}
