/*
 * Hilt module, installed in the singleton component, that builds the networking stack and the Room
 * database once per app process. OkHttpClient feeds Retrofit, and Retrofit builds the SupabaseApi
 * implementation. Every DAO comes from the one AppDatabase, so all injected DAOs share that
 * database.
 */
package com.zalterix.app.di

import android.content.Context
import androidx.room.Room
import com.zalterix.app.data.api.SupabaseApi
import com.zalterix.app.data.db.AppDatabase
import com.zalterix.app.data.db.ChannelDao
import com.zalterix.app.data.db.EpgDao
import com.zalterix.app.data.db.PlaylistMetaDao
import com.zalterix.app.data.repository.UserAgentInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Base URL of the backend; the paths in SupabaseApi are relative to it. A setting: the
     * "zalterix.backend.url" system property, else the backend stand-in on this machine.
     */
    val BACKEND_URL: String = System.getProperty("zalterix.backend.url") ?: "http://127.0.0.1:8781/"

    /**
     * The interceptor runs on every call made through this client, and so on every SupabaseApi
     * call.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor())
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so such a
     * zalterix.backend.url value makes this provider throw.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BACKEND_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideSupabaseApi(retrofit: Retrofit): SupabaseApi = retrofit.create(SupabaseApi::class.java)

    /**
     * Built on the application context, so the database is not tied to any one activity; the file
     * is named zalterix.db.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "zalterix.db").build()

    /**
     * The DAO providers are singletons too, so each DAO is created once from the shared database.
     */
    @Provides
    @Singleton
    fun provideChannelDao(db: AppDatabase): ChannelDao = db.channelDao()

    @Provides
    @Singleton
    fun provideEpgDao(db: AppDatabase): EpgDao = db.epgDao()

    @Provides
    @Singleton
    fun providePlaylistMetaDao(db: AppDatabase): PlaylistMetaDao = db.playlistMetaDao()
}
