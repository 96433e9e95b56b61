/*
 * Supplies EpgDao instances for injection. Each get call asks dbProvider for the AppDatabase and
 * passes it to AppModule.INSTANCE's provideEpgDao, with no caching in the factory itself.
 */
package com.zalterix.app.di;

import com.zalterix.app.data.db.AppDatabase;
import com.zalterix.app.data.db.EpgDao;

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
public final class AppModule_ProvideEpgDaoFactory implements Factory<EpgDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideEpgDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public EpgDao get() {
    return provideEpgDao(dbProvider.get());
  }

  // Adapts a javax.inject provider to Dagger's Provider type, so either kind of caller builds the
  // same factory.
  public static AppModule_ProvideEpgDaoFactory create(
      javax.inject.Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideEpgDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_ProvideEpgDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideEpgDaoFactory(dbProvider);
  }

  public static EpgDao provideEpgDao(AppDatabase db) {
    // A null return from the module method raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEpgDao(db));
  }
}
