/*
 * Supplies ChannelDao instances for injection. Each get call pulls the AppDatabase from dbProvider
 * and hands it to AppModule.INSTANCE's provideChannelDao. The static method can also be called
 * directly, without a factory instance.
 */
package com.zalterix.app.di;

import com.zalterix.app.data.db.AppDatabase;
import com.zalterix.app.data.db.ChannelDao;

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
public final class AppModule_ProvideChannelDaoFactory implements Factory<ChannelDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideChannelDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ChannelDao get() {
    return provideChannelDao(dbProvider.get());
  }

  // Wraps a javax.inject provider into Dagger's Provider type, so both kinds of caller reach the
  // same constructor.
  public static AppModule_ProvideChannelDaoFactory create(
      javax.inject.Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideChannelDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static AppModule_ProvideChannelDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideChannelDaoFactory(dbProvider);
  }

  public static ChannelDao provideChannelDao(AppDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding is non-nullable.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChannelDao(db));
  }
}
