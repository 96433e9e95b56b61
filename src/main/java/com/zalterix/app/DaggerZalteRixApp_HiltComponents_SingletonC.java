/*
 * Builds and holds the app's one dependency graph, created by Hilt_ZalteRixApp and reached from
 * any context through get. initialize wires every provider in dependency order, but nothing is
 * constructed until a provider's get runs, and DoubleCheck then keeps each singleton. The inject
 * methods copy those shared instances into the application, activities and fragments. The worker
 * map gives HiltWorkerFactory one assisted factory per worker name, and viewModelFactory and
 * ViewModelCImpl hand Hilt the view-model keys and providers. The provider fields and maps are
 * assigned once during construction and only read afterwards.
 */
package com.zalterix.app;

import android.app.Application;
import android.content.Context;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ListenableWorker;
import com.zalterix.app.data.api.SupabaseApi;
import com.zalterix.app.data.datastore.DevicePrefsRepository;
import com.zalterix.app.data.db.AppDatabase;
import com.zalterix.app.data.db.ChannelDao;
import com.zalterix.app.data.db.EpgDao;
import com.zalterix.app.data.db.PlaylistMetaDao;
import com.zalterix.app.data.repository.ChannelRepository;
import com.zalterix.app.data.repository.ChannelRepository_Factory;
import com.zalterix.app.data.repository.DeviceRepository;
import com.zalterix.app.data.repository.DeviceRepository_Factory;
import com.zalterix.app.data.repository.PlaylistRepository;
import com.zalterix.app.data.repository.PlaylistRepository_Factory;
import com.zalterix.app.di.AppModule;
import com.zalterix.app.di.AppModule_ProvideChannelDaoFactory;
import com.zalterix.app.di.AppModule_ProvideEpgDaoFactory;
import com.zalterix.app.di.AppModule_ProvideOkHttpClientFactory;
import com.zalterix.app.di.AppModule_ProvidePlaylistMetaDaoFactory;
import com.zalterix.app.di.AppModule_ProvideRetrofitFactory;
import com.zalterix.app.ui.account.AccountFragment;
import com.zalterix.app.ui.account.AccountFragment_GeneratedInjector;
import com.zalterix.app.ui.home.HomeVodFragment;
import com.zalterix.app.ui.home.HomeVodFragment_GeneratedInjector;
import com.zalterix.app.ui.home.HomeVodViewModel_Factory;
import com.zalterix.app.ui.home.HomeVodViewModel_HiltModules;
import com.zalterix.app.ui.home.HomeVodViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.home.HomeVodViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.live.LiveFragment;
import com.zalterix.app.ui.live.LiveFragment_GeneratedInjector;
import com.zalterix.app.ui.live.LiveFragment_MembersInjector;
import com.zalterix.app.ui.live.LiveViewModel_Factory;
import com.zalterix.app.ui.live.LiveViewModel_HiltModules;
import com.zalterix.app.ui.live.LiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.live.LiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.onboarding.PlaylistGateActivity;
import com.zalterix.app.ui.onboarding.PlaylistGateActivity_GeneratedInjector;
import com.zalterix.app.ui.onboarding.PlaylistGateActivity_MembersInjector;
import com.zalterix.app.ui.player.PlayerActivity;
import com.zalterix.app.ui.player.PlayerActivity_GeneratedInjector;
import com.zalterix.app.ui.player.PlayerActivity_MembersInjector;
import com.zalterix.app.ui.player.PlayerManager;
import com.zalterix.app.ui.player.PlayerManager_Factory;
import com.zalterix.app.ui.playlist.PlaylistFragment;
import com.zalterix.app.ui.playlist.PlaylistFragment_GeneratedInjector;
import com.zalterix.app.ui.playlist.PlaylistFragment_MembersInjector;
import com.zalterix.app.ui.replay.ReplayFragment;
import com.zalterix.app.ui.replay.ReplayFragment_GeneratedInjector;
import com.zalterix.app.ui.replay.ReplayViewModel_Factory;
import com.zalterix.app.ui.replay.ReplayViewModel_HiltModules;
import com.zalterix.app.ui.replay.ReplayViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.replay.ReplayViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.search.SearchFragment;
import com.zalterix.app.ui.search.SearchFragment_GeneratedInjector;
import com.zalterix.app.ui.search.SearchViewModel_Factory;
import com.zalterix.app.ui.search.SearchViewModel_HiltModules;
import com.zalterix.app.ui.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.settings.AppUpdateViewModel_Factory;
import com.zalterix.app.ui.settings.AppUpdateViewModel_HiltModules;
import com.zalterix.app.ui.settings.AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.settings.AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.settings.SettingsFragment;
import com.zalterix.app.ui.settings.SettingsFragment_GeneratedInjector;
import com.zalterix.app.ui.shell.ShellFragment;
import com.zalterix.app.ui.shell.ShellFragment_GeneratedInjector;
import com.zalterix.app.ui.shell.ShellFragment_MembersInjector;
import com.zalterix.app.ui.viewmodels.HomeViewModel_Factory;
import com.zalterix.app.ui.viewmodels.HomeViewModel_HiltModules;
import com.zalterix.app.ui.viewmodels.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.viewmodels.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.viewmodels.LoginViewModel_Factory;
import com.zalterix.app.ui.viewmodels.LoginViewModel_HiltModules;
import com.zalterix.app.ui.viewmodels.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.viewmodels.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.viewmodels.SettingsViewModel_Factory;
import com.zalterix.app.ui.viewmodels.SettingsViewModel_HiltModules;
import com.zalterix.app.ui.viewmodels.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.viewmodels.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.ui.vod.VodDetailsFragment;
import com.zalterix.app.ui.vod.VodDetailsFragment_GeneratedInjector;
import com.zalterix.app.ui.vod.VodDetailsFragment_MembersInjector;
import com.zalterix.app.ui.vod.VodListFragment;
import com.zalterix.app.ui.vod.VodListFragment_GeneratedInjector;
import com.zalterix.app.ui.vod.VodListFragment_MembersInjector;
import com.zalterix.app.ui.vod.VodViewModel_Factory;
import com.zalterix.app.ui.vod.VodViewModel_HiltModules;
import com.zalterix.app.ui.vod.VodViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalterix.app.ui.vod.VodViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalterix.app.update.UpdateChecker;
import com.zalterix.app.update.UpdateChecker_Factory;
import com.zalterix.app.work.EpgRefreshWorker_AssistedFactory;
import com.zalterix.app.work.EpgRefreshWorker_AssistedFactory_Impl;
import com.zalterix.app.work.EpgRefreshWorker_Factory;
import com.zalterix.app.work.PlaylistRefreshWorker_AssistedFactory;
import com.zalterix.app.work.PlaylistRefreshWorker_AssistedFactory_Impl;
import com.zalterix.app.work.PlaylistRefreshWorker_Factory;
import com.zalterix.app.work.SyncWorker_AssistedFactory;
import com.zalterix.app.work.SyncWorker_AssistedFactory_Impl;
import com.zalterix.app.work.SyncWorker_Factory;
import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's object graph, written by hand in place of Hilt's generated singleton component. Every
 * @Singleton is held behind a DoubleCheck provider, so it is built once, on first use, and shared by
 * everything injected from this component.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerZalteRixApp_HiltComponents_SingletonC implements AccountFragment_GeneratedInjector,
    HomeVodFragment_GeneratedInjector, LiveFragment_GeneratedInjector,
    PlaylistFragment_GeneratedInjector, ReplayFragment_GeneratedInjector,
    SearchFragment_GeneratedInjector, SettingsFragment_GeneratedInjector,
    ShellFragment_GeneratedInjector, VodDetailsFragment_GeneratedInjector,
    VodListFragment_GeneratedInjector, PlaylistGateActivity_GeneratedInjector,
    PlayerActivity_GeneratedInjector, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
  // The only outside object the graph receives; every binding that needs a Context is given this
  // application, never an activity.
  private final Application application;

  // Returns that same application object on every get; it needs no DoubleCheck because the
  // instance exists before the graph does.
  private Provider<Context> applicationContextProvider;

  // One preferences repository for the process, shared by the application, MainActivity,
  // PlayerActivity, three fragments, DeviceRepository, PlayerManager and three view models, so
  // they all read and write through a single instance.
  private Provider<DevicePrefsRepository> devicePrefsRepositoryProvider;

  // OkHttpClient, Retrofit and SupabaseApi form a chain in which each is built once from the one
  // before it, so every call made through SupabaseApi goes through a single client.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SupabaseApi> provideSupabaseApiProvider;

  // Database singleton behind all three DAO providers, so every DAO, and each repository using
  // them, works on one database instance.
  private Provider<AppDatabase> provideAppDatabaseProvider;

  // Each DAO is itself a DoubleCheck singleton, so a DAO injected into an activity is the same
  // object that a repository or view model holds.
  private Provider<ChannelDao> provideChannelDaoProvider;

  private Provider<EpgDao> provideEpgDaoProvider;

  private Provider<PlaylistMetaDao> providePlaylistMetaDaoProvider;

  // PlaylistRepository depends on the API, the context and all three DAOs, and ChannelRepository
  // depends on PlaylistRepository, so the first get on either may build most of the graph.
  private Provider<PlaylistRepository> playlistRepositoryProvider;

  private Provider<ChannelRepository> channelRepositoryProvider;

  // DeviceRepository combines the API with the preferences repository; LoginViewModel,
  // MainActivity and SplashActivity all receive this one instance.
  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<PlayerManager> playerManagerProvider;

  // UpdateChecker needs only the context, and AppUpdateViewModel is the only consumer wired here.
  private Provider<UpdateChecker> updateCheckerProvider;

  // Assisted factories for the three workers: the graph supplies their repositories, while
  // WorkManager supplies each worker's runtime arguments when it calls create.
  private Provider<SyncWorker_AssistedFactory> syncWorker_AssistedFactoryProvider;

  private Provider<EpgRefreshWorker_AssistedFactory> epgRefreshWorker_AssistedFactoryProvider;

  private Provider<PlaylistRefreshWorker_AssistedFactory> playlistRefreshWorker_AssistedFactoryProvider;

  // Tells HiltViewModelFactory which view-model classes this graph can build; the Boolean values
  // are whatever each KeyModule.provide() returns.
  private Map<Class<?>, Boolean> viewModelKeys;

  // Providers that construct each listed view model; every ViewModelCImpl returns this one map, so
  // all view-model scopes share the same providers.
  private Map<Class<?>, javax.inject.Provider<ViewModel>> viewModelProviders;

  // Package-private, so only classes in this package construct it; Hilt_ZalteRixApp does so once
  // and caches the result, which keeps every singleton shared for the whole application.
  DaggerZalteRixApp_HiltComponents_SingletonC(Application application) {
    this.application = application;
    initialize();
  }

  // Reaches the graph from any Context by casting getApplicationContext to Hilt_ZalteRixApp, so it
  // throws ClassCastException if the application class does not extend it; every call returns the
  // same cached component.
  public static DaggerZalteRixApp_HiltComponents_SingletonC get(Context context) {
    return ((Hilt_ZalteRixApp) context.getApplicationContext()).generatedComponent();
  }

  // Order of assignment matters. A provider passed by value to a factory's create must already be
  // set, or that factory keeps null. The lambdas read fields only when get runs, so their fields
  // just need to be set before first use. None of the bound objects is constructed in this method.
  private void initialize() {
    this.applicationContextProvider = InstanceFactory.<Context>create(application);
    // The context is fetched inside the lambda, so DevicePrefsRepository is created on its first
    // get, and DoubleCheck returns that first instance afterwards.
    this.devicePrefsRepositoryProvider = DoubleCheck.provider((Provider<DevicePrefsRepository>) () -> new DevicePrefsRepository(applicationContextProvider.get()));
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create());
    // Receives the client provider itself, so the first Retrofit get also builds the OkHttpClient
    // if it does not exist yet.
    this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider));
    // Retrofit is looked up only when SupabaseApi is first requested; a later request returns the
    // cached SupabaseApi without touching Retrofit.
    this.provideSupabaseApiProvider = DoubleCheck.provider((Provider<SupabaseApi>) () -> AppModule.INSTANCE.provideSupabaseApi(provideRetrofitProvider.get()));
    // provideAppDatabase runs on the first get of the database or any DAO, on whichever thread
    // makes that call.
    this.provideAppDatabaseProvider = DoubleCheck.provider((Provider<AppDatabase>) () -> AppModule.INSTANCE.provideAppDatabase(applicationContextProvider.get()));
    this.provideChannelDaoProvider = DoubleCheck.provider(AppModule_ProvideChannelDaoFactory.create(provideAppDatabaseProvider));
    this.provideEpgDaoProvider = DoubleCheck.provider(AppModule_ProvideEpgDaoFactory.create(provideAppDatabaseProvider));
    this.providePlaylistMetaDaoProvider = DoubleCheck.provider(AppModule_ProvidePlaylistMetaDaoFactory.create(provideAppDatabaseProvider));
    // Trace: a first channelRepositoryProvider.get() calls this provider, which builds SupabaseApi
    // (and so Retrofit and OkHttpClient), AppDatabase and the three DAOs before PlaylistRepository
    // itself; later gets of any of them return those same objects.
    this.playlistRepositoryProvider = DoubleCheck.provider(PlaylistRepository_Factory.create(provideSupabaseApiProvider, applicationContextProvider, providePlaylistMetaDaoProvider, provideChannelDaoProvider, provideEpgDaoProvider));
    this.channelRepositoryProvider = DoubleCheck.provider(ChannelRepository_Factory.create(playlistRepositoryProvider, provideChannelDaoProvider));
    this.deviceRepositoryProvider = DoubleCheck.provider(DeviceRepository_Factory.create(provideSupabaseApiProvider, applicationContextProvider, devicePrefsRepositoryProvider));
    // PlayerActivity, LiveFragment and ShellFragment all receive this one PlayerManager, so they
    // act on a single shared instance.
    this.playerManagerProvider = DoubleCheck.provider(PlayerManager_Factory.create(applicationContextProvider, devicePrefsRepositoryProvider));
    this.updateCheckerProvider = DoubleCheck.provider(UpdateChecker_Factory.create(applicationContextProvider));
    // SyncWorker needs both repositories and the playlist-meta DAO, while EpgRefreshWorker and
    // PlaylistRefreshWorker need only PlaylistRepository; all of them get the same singleton
    // instances as the rest of the app.
    this.syncWorker_AssistedFactoryProvider = SyncWorker_AssistedFactory_Impl.createFactoryProvider(SyncWorker_Factory.create(playlistRepositoryProvider, channelRepositoryProvider, providePlaylistMetaDaoProvider));
    this.epgRefreshWorker_AssistedFactoryProvider = EpgRefreshWorker_AssistedFactory_Impl.createFactoryProvider(EpgRefreshWorker_Factory.create(playlistRepositoryProvider));
    this.playlistRefreshWorker_AssistedFactoryProvider = PlaylistRefreshWorker_AssistedFactory_Impl.createFactoryProvider(PlaylistRefreshWorker_Factory.create(playlistRepositoryProvider));
    // Keys and bindings as the *_HiltModules declare them: a class found in viewModelKeys is built
    // by its *_Factory from viewModelProviders, any other class is left to the delegate factory.
    this.viewModelKeys = LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(9)
        .put(AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppUpdateViewModel_HiltModules.KeyModule.provide())
        .put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide())
        .put(HomeVodViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeVodViewModel_HiltModules.KeyModule.provide())
        .put(LiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveViewModel_HiltModules.KeyModule.provide())
        .put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide())
        .put(ReplayViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReplayViewModel_HiltModules.KeyModule.provide())
        .put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide())
        .put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide())
        .put(VodViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VodViewModel_HiltModules.KeyModule.provide())
        .build());
    // Must list the same nine classes as viewModelKeys, because a class present there but missing
    // here would pass HiltViewModelFactory's key check yet have no provider. Values are plain
    // *_Factory objects without DoubleCheck, so each get constructs a new view model, and keeping
    // one per screen is left to the owner's ViewModelStore. The raw (Provider) casts let the typed
    // factories share one map type.
    this.viewModelProviders = LazyClassKeyMap.of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(9)
        .put(AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) AppUpdateViewModel_Factory.create(updateCheckerProvider))
        .put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) HomeViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider))
        .put(HomeVodViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) HomeVodViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider))
        .put(LiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) LiveViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider, devicePrefsRepositoryProvider))
        .put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) LoginViewModel_Factory.create(deviceRepositoryProvider))
        .put(ReplayViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ReplayViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider, provideEpgDaoProvider))
        .put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) SearchViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider))
        .put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) SettingsViewModel_Factory.create(devicePrefsRepositoryProvider, playlistRepositoryProvider, channelRepositoryProvider))
        .put(VodViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) VodViewModel_Factory.create(playlistRepositoryProvider, channelRepositoryProvider, devicePrefsRepositoryProvider))
        .build());
  }

  // Built anew on each call. HiltWorkerFactory looks entries up by the worker class name
  // WorkManager passes, so a key that differs from the class's full name leaves that worker
  // without an assisted factory here. Example: a request for com.zalterix.app.work.SyncWorker gets
  // syncWorker_AssistedFactoryProvider.
  private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
    // Keys are the @StringKey values of the work/*_HiltModule bindings.
    return MapBuilder.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>newMapBuilder(3)
        .put("com.zalterix.app.work.EpgRefreshWorker", (Provider) epgRefreshWorker_AssistedFactoryProvider)
        .put("com.zalterix.app.work.PlaylistRefreshWorker", (Provider) playlistRefreshWorker_AssistedFactoryProvider)
        .put("com.zalterix.app.work.SyncWorker", (Provider) syncWorker_AssistedFactoryProvider)
        .build();
  }

  // Returns a new HiltWorkerFactory per call; injectZalteRixApp is its only caller, so the
  // application keeps one.
  private HiltWorkerFactory hiltWorkerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
  }

  // Called from Hilt_ZalteRixApp.onCreate before Application.onCreate runs; the fields are written
  // directly, so they cannot be private in ZalteRixApp.
  public void injectZalteRixApp(ZalteRixApp app) {
    app.prefs = devicePrefsRepositoryProvider.get();
    // The factory carries only the three workers in the map above.
    app.workerFactory = hiltWorkerFactory();
  }

  // Assigns fields directly since MainActivity shares this package; each get either builds the
  // singleton on first use or returns the existing one.
  public void injectMainActivity(MainActivity activity) {
    activity.deviceRepository = deviceRepositoryProvider.get();
    activity.playlistRepository = playlistRepositoryProvider.get();
    activity.prefsRepo = devicePrefsRepositoryProvider.get();
  }

  // playlistRepository is fetched before channelRepository, so the second get finds
  // PlaylistRepository already built.
  public void injectSplashActivity(SplashActivity activity) {
    activity.playlistRepository = playlistRepositoryProvider.get();
    activity.channelRepository = channelRepositoryProvider.get();
    activity.deviceRepository = deviceRepositoryProvider.get();
  }

  // PlaylistGateActivity is in another package, so its field is set through its MembersInjector
  // instead of directly.
  @Override
  public void injectPlaylistGateActivity(PlaylistGateActivity playlistGateActivity) {
    PlaylistGateActivity_MembersInjector.injectPlaylistRepo(playlistGateActivity, playlistRepositoryProvider.get());
  }

  @Override
  public void injectPlayerActivity(PlayerActivity playerActivity) {
    PlayerActivity_MembersInjector.injectPrefsRepo(playerActivity, devicePrefsRepositoryProvider.get());
    PlayerActivity_MembersInjector.injectPlayerManager(playerActivity, playerManagerProvider.get());
    PlayerActivity_MembersInjector.injectChannelRepo(playerActivity, channelRepositoryProvider.get());
    PlayerActivity_MembersInjector.injectPlaylistRepo(playerActivity, playlistRepositoryProvider.get());
    PlayerActivity_MembersInjector.injectEpgDao(playerActivity, provideEpgDaoProvider.get());
  }

  // Sets no field; the HomeVod, Replay, Search and Settings fragment methods below do the same, so
  // each of these calls leaves the fragment unchanged.
  @Override
  public void injectAccountFragment(AccountFragment accountFragment) {
  }

  @Override
  public void injectHomeVodFragment(HomeVodFragment homeVodFragment) {
  }

  // Gets the same five singletons as PlayerActivity in a different order; the order does not
  // change the result, since each get only returns or builds a singleton.
  @Override
  public void injectLiveFragment(LiveFragment liveFragment) {
    LiveFragment_MembersInjector.injectPlayerManager(liveFragment, playerManagerProvider.get());
    LiveFragment_MembersInjector.injectChannelRepository(liveFragment, channelRepositoryProvider.get());
    LiveFragment_MembersInjector.injectEpgDao(liveFragment, provideEpgDaoProvider.get());
    LiveFragment_MembersInjector.injectPrefsRepo(liveFragment, devicePrefsRepositoryProvider.get());
    LiveFragment_MembersInjector.injectPlaylistRepository(liveFragment, playlistRepositoryProvider.get());
  }

  @Override
  public void injectPlaylistFragment(PlaylistFragment playlistFragment) {
    PlaylistFragment_MembersInjector.injectPlaylistRepo(playlistFragment, playlistRepositoryProvider.get());
  }

  @Override
  public void injectReplayFragment(ReplayFragment replayFragment) {
  }

  @Override
  public void injectSearchFragment(SearchFragment searchFragment) {
  }

  @Override
  public void injectSettingsFragment(SettingsFragment settingsFragment) {
  }

  @Override
  public void injectShellFragment(ShellFragment shellFragment) {
    ShellFragment_MembersInjector.injectPrefsRepo(shellFragment, devicePrefsRepositoryProvider.get());
    ShellFragment_MembersInjector.injectPlayerManager(shellFragment, playerManagerProvider.get());
  }

  @Override
  public void injectVodDetailsFragment(VodDetailsFragment vodDetailsFragment) {
    VodDetailsFragment_MembersInjector.injectPlaylistRepo(vodDetailsFragment, playlistRepositoryProvider.get());
    VodDetailsFragment_MembersInjector.injectChannelRepo(vodDetailsFragment, channelRepositoryProvider.get());
  }

  @Override
  public void injectVodListFragment(VodListFragment vodListFragment) {
    VodListFragment_MembersInjector.injectPrefsRepo(vodListFragment, devicePrefsRepositoryProvider.get());
  }

  /**
   * The view-model factory of every Hilt_ activity and fragment: Hilt's own factory over this
   * component's keys and view-model bindings, wrapping that owner's default factory.
   */
  public ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate) {
    // Called from each activity's getDefaultViewModelProviderFactory, so a new wrapper is made per
    // call while viewModelKeys and the providers stay shared.
    return new HiltViewModelFactory(viewModelKeys, delegate, getViewModelComponentBuilder());
  }

  // Returns the same map that viewModelFactory passes to HiltViewModelFactory, for callers that
  // reach the graph through the activity-creator entry point.
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    return viewModelKeys;
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Returns a fresh builder on every call, and each builder's build gives a new ViewModelCImpl.
    return new ViewModelCBuilder();
  }

  // Builds the view-model-scoped component; its setters return this builder so Hilt's calls chain
  // into build.
  private final class ViewModelCBuilder implements ViewModelComponentBuilder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Every instance reads the outer component's maps, so all view models resolve against the
      // same singleton providers.
      return new ViewModelCImpl();
    }
  }

  // Being an inner class lets getHiltViewModelMap return the outer graph's viewModelProviders;
  // HiltViewModelFactory asks it for the provider of the requested class.
  private final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return viewModelProviders;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty, so no view model here is created through an assisted factory; every class is
      // resolved through getHiltViewModelMap.
      return Collections.emptyMap();
    }
  }
}
