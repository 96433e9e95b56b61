/*
 * Stores this device's settings in one Preferences DataStore and exposes each setting as a Flow
 * with a fixed default for a missing key, plus a suspend setter that writes the same key. List
 * settings are stored as comma-joined strings and split back on read. History entries and the
 * parental password use their own formats, built and checked by the methods near the end. The
 * theme is written to both the DataStore and a SharedPreferences file, so it can also be read
 * without a coroutine. Every read and write goes through the private key object, so a key name
 * must never change or old values stop being found.
 */
package com.zalterix.app.data.datastore

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Kept as a singleton because the DataStore library allows only one active DataStore per file; a
 * second instance over "device_prefs" would fail when it reads or writes.
 */
@Singleton
class DevicePrefsRepository @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Backs all flows and setters below; internal so that edit objects elsewhere in this package
     * can use it with the internal key getters.
     */
    internal val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.preferencesDataStoreFile("device_prefs") },
    )

    // Synchronous theme cache, read by themeOverride() without a coroutine.
    private val themePrefs: SharedPreferences = context.getSharedPreferences("gtv_theme", Context.MODE_PRIVATE)

    /**
     * Holds every key name in one place; each name is the string stored on disk, so renaming one
     * drops the value saved under the old name.
     */
    private object K {
        val mac = stringPreferencesKey("mac")
        val pairingCode = stringPreferencesKey("pairing_code")
        val subActive = booleanPreferencesKey("sub_active")
        val trialEnd = longPreferencesKey("trial_end")
        val trialLocked = booleanPreferencesKey("trial_locked")
        val language = stringPreferencesKey("language")
        val time24h = booleanPreferencesKey("time_24h")
        val externalPlayerPkg = stringPreferencesKey("external_player_pkg")
        val liveCategorySort = stringPreferencesKey("live_category_sort")
        val vodCategorySort = stringPreferencesKey("vod_category_sort")
        val seriesCategorySort = stringPreferencesKey("series_category_sort")
        val liveChannelSort = stringPreferencesKey("live_channel_sort")
        val favoriteLiveSort = stringPreferencesKey("favorite_live_sort")
        val liveChannelCustomOrder = stringPreferencesKey("live_channel_custom_order")
        val favoriteLiveCustomOrder = stringPreferencesKey("favorite_live_custom_order")
        val showClock = booleanPreferencesKey("show_clock")
        val parentalPwdHash = stringPreferencesKey("parental_pwd_hash")
        val parentalPwdSalt = stringPreferencesKey("parental_pwd_salt")
        val liveStreamFormat = stringPreferencesKey("live_stream_format")
        val hiddenLiveCategories = stringSetPreferencesKey("hidden_live_categories")
        val hiddenVodCategories = stringSetPreferencesKey("hidden_vod_categories")
        val hiddenSeriesCategories = stringSetPreferencesKey("hidden_series_categories")
        val liveHistory = stringSetPreferencesKey("live_history")  // Set<"name||url">
        val allowProtocol = booleanPreferencesKey("allow_protocol")
        val deviceType = stringPreferencesKey("device_type")
        val autoRefresh = stringPreferencesKey("auto_refresh_schedule")
        val startVodCategory = stringPreferencesKey("start_vod_category")
        val startSeriesCategory = stringPreferencesKey("start_series_category")
        val hideLivePage = booleanPreferencesKey("hide_live_page")
        val hideMoviesPage = booleanPreferencesKey("hide_movies_page")
        val hideSeriesPage = booleanPreferencesKey("hide_series_page")
        val liveCatCustomOrder = stringPreferencesKey("live_cat_custom_order")
        val vodMovieCatCustomOrder = stringPreferencesKey("vod_movie_cat_custom_order")
        val vodSeriesCatCustomOrder = stringPreferencesKey("vod_series_cat_custom_order")
        val updateUrl = stringPreferencesKey("update_url")
        val appTheme = stringPreferencesKey("app_theme")
    }

    // Keys read by the flow and edit pieces of this package.
    internal val keyMac get() = K.mac
    internal val keyPairingCode get() = K.pairingCode
    internal val keySubActive get() = K.subActive
    internal val keyTrialEnd get() = K.trialEnd
    internal val keyTrialLocked get() = K.trialLocked
    internal val keyLanguage get() = K.language
    internal val keyTime24h get() = K.time24h
    internal val keyExternalPlayerPkg get() = K.externalPlayerPkg
    internal val keyLiveCategorySort get() = K.liveCategorySort
    internal val keyVodCategorySort get() = K.vodCategorySort
    internal val keySeriesCategorySort get() = K.seriesCategorySort
    internal val keyLiveChannelSort get() = K.liveChannelSort
    internal val keyFavoriteLiveSort get() = K.favoriteLiveSort
    internal val keyLiveChannelCustomOrder get() = K.liveChannelCustomOrder
    internal val keyFavoriteLiveCustomOrder get() = K.favoriteLiveCustomOrder
    internal val keyShowClock get() = K.showClock
    internal val keyParentalPwdHash get() = K.parentalPwdHash
    internal val keyLiveStreamFormat get() = K.liveStreamFormat
    internal val keyHiddenLiveCategories get() = K.hiddenLiveCategories
    internal val keyHiddenVodCategories get() = K.hiddenVodCategories
    internal val keyHiddenSeriesCategories get() = K.hiddenSeriesCategories
    internal val keyLiveHistory get() = K.liveHistory
    internal val keyAllowProtocol get() = K.allowProtocol
    internal val keyDeviceType get() = K.deviceType
    internal val keyAutoRefresh get() = K.autoRefresh
    internal val keyStartVodCategory get() = K.startVodCategory
    internal val keyStartSeriesCategory get() = K.startSeriesCategory
    internal val keyHideLivePage get() = K.hideLivePage
    internal val keyHideMoviesPage get() = K.hideMoviesPage
    internal val keyHideSeriesPage get() = K.hideSeriesPage
    internal val keyLiveCatCustomOrder get() = K.liveCatCustomOrder
    internal val keyVodMovieCatCustomOrder get() = K.vodMovieCatCustomOrder
    internal val keyVodSeriesCatCustomOrder get() = K.vodSeriesCatCustomOrder
    internal val keyUpdateUrl get() = K.updateUrl
    internal val keyAppTheme get() = K.appTheme

    /**
     * Each flow maps the whole preferences snapshot, so it emits again whenever any key changes,
     * not only its own; an absent key yields the default after the elvis or orEmpty.
     */
    val mac: Flow<String> = dataStore.data.map { it[K.mac].orEmpty() }
    val pairingCode: Flow<String> = dataStore.data.map { it[K.pairingCode].orEmpty() }
    /**
     * Unlike most booleans here, this one and time24h default to true when never written.
     */
    val subActive: Flow<Boolean> = dataStore.data.map { it[K.subActive] ?: true }
    /** Trial-end timestamp; null when not set. */
    val trialEnd: Flow<Long?> = dataStore.data.map { it[K.trialEnd] }
    val trialLocked: Flow<Boolean> = dataStore.data.map { it[K.trialLocked] ?: false }
    val language: Flow<String> = dataStore.data.map { it[K.language].orEmpty() }
    val time24h: Flow<Boolean> = dataStore.data.map { it[K.time24h] ?: true }
    val externalPlayerPkg: Flow<String> = dataStore.data.map { it[K.externalPlayerPkg].orEmpty() }
    val liveCategorySort: Flow<String> = dataStore.data.map { it[K.liveCategorySort] ?: "default" }
    val vodCategorySort: Flow<String> = dataStore.data.map { it[K.vodCategorySort] ?: "default" }
    val seriesCategorySort: Flow<String> = dataStore.data.map { it[K.seriesCategorySort] ?: "default" }
    val liveChannelSort: Flow<String> = dataStore.data.map { it[K.liveChannelSort] ?: "default" }
    val favoriteLiveSort: Flow<String> = dataStore.data.map { it[K.favoriteLiveSort] ?: "default" }
    /**
     * Reverses setLiveChannelCustomOrder: "a,,b" splits into ["a", "", "b"] and the filter drops
     * the blank, giving ["a", "b"]; an unset key or an empty string both give an empty list.
     */
    val liveChannelCustomOrder: Flow<List<String>> = dataStore.data.map { prefs ->
        prefs[K.liveChannelCustomOrder]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }
    val favoriteLiveCustomOrder: Flow<List<String>> = dataStore.data.map { prefs ->
        prefs[K.favoriteLiveCustomOrder]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }
    /**
     * True only when a non-empty hash is stored; the salt is not checked here, while
     * validateParentalPassword also needs it.
     */
    val parentalPasswordSet: Flow<Boolean> = dataStore.data.map { !it[K.parentalPwdHash].isNullOrEmpty() }
    val liveStreamFormat: Flow<String> = dataStore.data.map { it[K.liveStreamFormat] ?: "auto" }

    /**
     * Defaults to "clean"; liveStreamFormat just above defaults to "auto" and the sort flows to
     * "default".
     */
    val deviceType: Flow<String> = dataStore.data.map { it[K.deviceType] ?: "clean" }
    val hiddenLiveCategories: Flow<Set<String>> = dataStore.data.map { it[K.hiddenLiveCategories] ?: emptySet() }
    val hiddenVodCategories: Flow<Set<String>> = dataStore.data.map { it[K.hiddenVodCategories] ?: emptySet() }
    val hiddenSeriesCategories: Flow<Set<String>> = dataStore.data.map { it[K.hiddenSeriesCategories] ?: emptySet() }
    /** Entries formatted as "name||url". */
    val liveHistory: Flow<Set<String>> = dataStore.data.map { it[K.liveHistory] ?: emptySet() }
    val allowProtocol: Flow<Boolean> = dataStore.data.map { it[K.allowProtocol] ?: false }
    val showClock: Flow<Boolean> = dataStore.data.map { it[K.showClock] ?: false }

    // ─── Auto Refresh ───
    val autoRefreshSchedule: Flow<String> = dataStore.data.map { it[K.autoRefresh] ?: "never" }

    // ─── Start Category ───
    val startVodCategory: Flow<String> = dataStore.data.map { it[K.startVodCategory] ?: "" }
    val startSeriesCategory: Flow<String> = dataStore.data.map { it[K.startSeriesCategory] ?: "" }

    // ─── Page Visibility ───
    val hideLivePage: Flow<Boolean> = dataStore.data.map { it[K.hideLivePage] ?: false }
    val hideMoviesPage: Flow<Boolean> = dataStore.data.map { it[K.hideMoviesPage] ?: false }
    val hideSeriesPage: Flow<Boolean> = dataStore.data.map { it[K.hideSeriesPage] ?: false }

    // ─── Custom category orders ───
    val liveCategoryCustomOrder: Flow<List<String>> = dataStore.data.map { prefs ->
        prefs[K.liveCatCustomOrder]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }
    val vodMovieCategoryCustomOrder: Flow<List<String>> = dataStore.data.map { prefs ->
        prefs[K.vodMovieCatCustomOrder]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }
    val vodSeriesCategoryCustomOrder: Flow<List<String>> = dataStore.data.map { prefs ->
        prefs[K.vodSeriesCatCustomOrder]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
    }

    // ─── Update source ───
    /** Update URL; empty when unset. */
    val updateUrl: Flow<String> = dataStore.data.map { it[K.updateUrl] ?: "" }

    // Accepted raw values: "dark" | "light" | "minimal_grey"; "old_black" maps to "dark".
    val themeMode: Flow<String> = dataStore.data.map { prefs ->
        when (prefs[K.appTheme]) {
            "dark", "light", "minimal_grey" -> prefs[K.appTheme]!!
            "old_black" -> "dark"
            else -> "dark"
        }
    }

    /**
     * Plain setters overwrite one key inside a single edit transaction; none of them validate the
     * value.
     */
    suspend fun setMac(value: String) { dataStore.edit { it[K.mac] = value } }
    suspend fun setPairingCode(value: String) { dataStore.edit { it[K.pairingCode] = value } }
    suspend fun setSubActive(value: Boolean) { dataStore.edit { it[K.subActive] = value } }
    /**
     * Passing null removes the key, so trialEnd then emits null instead of a stored number.
     */
    suspend fun setTrialEnd(value: Long?) { dataStore.edit {
        if (value == null) it.remove(K.trialEnd) else it[K.trialEnd] = value
    } }
    suspend fun setTrialLocked(value: Boolean) { dataStore.edit { it[K.trialLocked] = value } }
    /**
     * Unlike the lambda setters, this one and the other three nullable setters pass a separate
     * edit object, built from the value and this repository, to dataStore.edit.
     */
    suspend fun setLanguage(value: String?) { dataStore.edit(SetLanguageEdit(value, this)) }
    suspend fun setTime24h(value: Boolean) { dataStore.edit { it[K.time24h] = value } }
    suspend fun setExternalPlayerPkg(value: String?) { dataStore.edit(SetExternalPlayerPkgEdit(value, this)) }
    suspend fun setLiveCategorySort(value: String) { dataStore.edit { it[K.liveCategorySort] = value } }
    suspend fun setVodCategorySort(value: String) { dataStore.edit { it[K.vodCategorySort] = value } }
    suspend fun setSeriesCategorySort(value: String) { dataStore.edit { it[K.seriesCategorySort] = value } }
    suspend fun setLiveChannelSort(value: String) { dataStore.edit { it[K.liveChannelSort] = value } }
    suspend fun setFavoriteLiveSort(value: String) { dataStore.edit { it[K.favoriteLiveSort] = value } }
    /**
     * Joins with commas, so an id that itself holds a comma would come back split into two
     * entries; an empty list is stored as "" and reads back as empty.
     */
    suspend fun setLiveChannelCustomOrder(ids: List<String>) { dataStore.edit { it[K.liveChannelCustomOrder] = ids.joinToString(",") } }
    suspend fun setFavoriteLiveCustomOrder(ids: List<String>) { dataStore.edit { it[K.favoriteLiveCustomOrder] = ids.joinToString(",") } }
    suspend fun setLiveStreamFormat(value: String) { dataStore.edit { it[K.liveStreamFormat] = value } }
    suspend fun setHiddenLiveCategories(values: Set<String>) { dataStore.edit { it[K.hiddenLiveCategories] = values } }
    suspend fun setHiddenVodCategories(values: Set<String>) { dataStore.edit { it[K.hiddenVodCategories] = values } }
    suspend fun setHiddenSeriesCategories(values: Set<String>) { dataStore.edit { it[K.hiddenSeriesCategories] = values } }
    suspend fun setLiveHistory(values: Set<String>) { dataStore.edit { it[K.liveHistory] = values } }
    suspend fun setAllowProtocol(value: Boolean) { dataStore.edit { it[K.allowProtocol] = value } }
    suspend fun setDeviceType(value: String) { dataStore.edit { it[K.deviceType] = value } }
    suspend fun setShowClock(value: Boolean) { dataStore.edit { it[K.showClock] = value } }
    suspend fun setAutoRefreshSchedule(value: String) { dataStore.edit { it[K.autoRefresh] = value } }
    suspend fun setStartVodCategory(value: String?) { dataStore.edit(SetStartVodCategoryEdit(value, this)) }
    suspend fun setStartSeriesCategory(value: String?) { dataStore.edit(SetStartSeriesCategoryEdit(value, this)) }
    suspend fun setHideLivePage(value: Boolean) { dataStore.edit { it[K.hideLivePage] = value } }
    suspend fun setHideMoviesPage(value: Boolean) { dataStore.edit { it[K.hideMoviesPage] = value } }
    suspend fun setHideSeriesPage(value: Boolean) { dataStore.edit { it[K.hideSeriesPage] = value } }
    /**
     * The category orders use the same comma format as the channel orders above; their flows parse
     * them the same way.
     */
    suspend fun setLiveCategoryCustomOrder(list: List<String>) { dataStore.edit { it[K.liveCatCustomOrder] = list.joinToString(",") } }
    suspend fun setVodMovieCategoryCustomOrder(list: List<String>) { dataStore.edit { it[K.vodMovieCatCustomOrder] = list.joinToString(",") } }
    suspend fun setVodSeriesCategoryCustomOrder(list: List<String>) { dataStore.edit { it[K.vodSeriesCatCustomOrder] = list.joinToString(",") } }
    suspend fun setUpdateUrl(value: String) { dataStore.edit { it[K.updateUrl] = value } }

    /** Persists theme to both DataStore and SharedPreferences. */
    suspend fun setAppTheme(value: String) {
        // The DataStore write finishes before the SharedPreferences write starts, so themeMode
        // sees the new value first.
        dataStore.edit { it[K.appTheme] = value }
        // apply() writes asynchronously, but the in-memory value is updated at once, so
        // themeOverride returns the new raw value right away; it is stored unmapped, so
        // "old_black" comes back as "old_black" rather than "dark".
        themePrefs.edit().putString("app_theme_override", value).apply()
    }

    /** Synchronous theme read; null when no theme was saved. */
    fun themeOverride(): String? = themePrefs.getString("app_theme_override", null)

    /** Adds a channel to [liveHistory], replacing any entry with the same URL. */
    suspend fun addLiveHistory(name: String, url: String) {
        // A blank URL is ignored, so nothing is added and the stored set is left as is.
        if (url.isBlank()) return
        // The read is inside the edit, so a concurrent call builds on this one's result.
        dataStore.edit { prefs ->
            val current = prefs[K.liveHistory] ?: emptySet()
            val filtered = current.filter { it.substringAfter("||", "") != url }.toMutableSet()
            // Adding after the filter leaves exactly one entry per URL, with the newest name; the
            // set keeps no order and no size limit.
            filtered += "$name||$url"
            prefs[K.liveHistory] = filtered
        }
    }

    /** Remove history entries whose URL is in [urls]. */
    suspend fun removeLiveHistoryByUrls(urls: Set<String>) {
        // Reads a single snapshot of the set, filters it, and then writes the result in a separate
        // edit.
        val current = dataStore.data.first()[K.liveHistory] ?: emptySet()
        val filtered = current.filterNot { entry ->
            entry.substringAfter("||", "") in urls
        }.toSet()
        // Writes even when nothing matched, such as when urls is empty, so the flows still emit
        // once.
        dataStore.edit { it[K.liveHistory] = filtered }
    }

    /** Hash a plain password + salt with SHA-256 and store both. */
    suspend fun setParentalPassword(plain: String) {
        // Draws 16 fresh random bytes on each call, so setting the same password twice stores
        // different salts and hashes.
        val saltBytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // Each byte becomes two lowercase hex digits, so the salt string is 32 characters; a
        // negative byte such as -1 formats as "ff".
        val salt = saltBytes.joinToString("") { "%02x".format(it) }
        // The hex salt text is placed in front of the password, and the combined string is hashed;
        // validateParentalPassword must build the input in exactly this order.
        val hash = sha256Hex("$salt$plain")
        // Salt and hash are written in the same edit transaction, so a reader never sees a new
        // salt paired with an old hash.
        dataStore.edit {
            it[K.parentalPwdSalt] = salt
            it[K.parentalPwdHash] = hash
        }
    }

    /**
     * Recomputes the hash from the stored salt and the given text and compares it with the stored
     * hash.
     */
    suspend fun validateParentalPassword(plain: String): Boolean {
        val prefs = dataStore.data.first()
        val salt = prefs[K.parentalPwdSalt]
        val expectedHash = prefs[K.parentalPwdHash]
        // With no password set, or with only one of the two values present, every input is
        // rejected, including an empty string.
        if (salt.isNullOrEmpty() || expectedHash.isNullOrEmpty()) return false
        val actualHash = sha256Hex("$salt$plain")
        // Case is ignored in the comparison; sha256Hex always produces lowercase, so this only
        // affects a stored hash written with uppercase digits.
        return actualHash.equals(expectedHash, ignoreCase = true)
    }

    /**
     * Returns 64 lowercase hex characters for the 32-byte digest; toByteArray encodes the input as
     * UTF-8.
     */
    private fun sha256Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Removes every DataStore key, so all flows fall back to their defaults; the SharedPreferences
     * theme is not touched, so themeOverride still returns the last saved theme.
     */
    suspend fun clear() { dataStore.edit { it.clear() } }
}
