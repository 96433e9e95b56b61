/*
 * Builds the whole settings page from SettingsViewModel flows. Each value is collected as Compose
 * state, and each row shows it and writes changes straight back through a setter. Single-choice
 * dialogs live inside ChoiceRow. Every other dialog is chosen by the one open string, so only one
 * of them can show at a time, and each closes by resetting that string. Choosing custom in a sort
 * row saves the sort and opens the matching reorder dialog, which starts in the stored custom
 * order.
 */
package com.zalterix.app.ui.settings

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalterix.app.R
import com.zalterix.app.ui.viewmodels.SettingsViewModel
import com.zalterix.app.ui.viewmodels.SettingsViewModel.ParentalResult
import kotlinx.coroutines.launch

/**
 * Settings screen: one row per setting of [SettingsViewModel]; a row opens a choice, list or
 * password dialog, or toggles a switch. Every change goes straight to the view model.
 */
@Composable
fun SettingsScreen(vm: SettingsViewModel = hiltViewModel()) {
    // Used for the package query of external players and passed to the EPG refresh and theme save
    // helpers.
    val context = LocalContext.current
    // Coroutines launched in this scope belong to the screen's composition, so leaving the screen
    // cancels an EPG refresh or theme save that is still running.
    val scope = rememberCoroutineScope()
    // collectAsState without an initial value reads each StateFlow's current value, so the first
    // frame already shows the stored settings.
    val language by vm.language.collectAsState()
    val appTheme by vm.appTheme.collectAsState()
    val time24h by vm.time24h.collectAsState()
    val showClock by vm.showClock.collectAsState()
    val externalPlayerPkg by vm.externalPlayerPkg.collectAsState()
    val liveCategorySort by vm.liveCategorySort.collectAsState()
    val vodCategorySort by vm.vodCategorySort.collectAsState()
    val seriesCategorySort by vm.seriesCategorySort.collectAsState()
    val liveChannelSort by vm.liveChannelSort.collectAsState()
    val favoriteLiveSort by vm.favoriteLiveSort.collectAsState()
    val liveStreamFormat by vm.liveStreamFormat.collectAsState()
    val allowProtocol by vm.allowProtocol.collectAsState()
    val deviceType by vm.deviceType.collectAsState()
    val autoRefreshSchedule by vm.autoRefreshSchedule.collectAsState()
    val hiddenLive by vm.hiddenLiveCategories.collectAsState()
    val hiddenVod by vm.hiddenVodCategories.collectAsState()
    val hiddenSeries by vm.hiddenSeriesCategories.collectAsState()
    val hideLivePage by vm.hideLivePage.collectAsState()
    val hideMoviesPage by vm.hideMoviesPage.collectAsState()
    val hideSeriesPage by vm.hideSeriesPage.collectAsState()
    val startVodCategory by vm.startVodCategory.collectAsState()
    val startSeriesCategory by vm.startSeriesCategory.collectAsState()
    val liveHistory by vm.liveHistory.collectAsState()
    val parentalSet by vm.parentalPasswordSet.collectAsState()
    val updateUrl by vm.updateUrl.collectAsState()
    val liveCategories by vm.liveCategories.collectAsState()
    val liveChannels by vm.liveChannels.collectAsState()
    val vodMovieCategories by vm.vodMovieCategories.collectAsState()
    val vodSeriesCategories by vm.vodSeriesCategories.collectAsState()
    // The dialog open besides the per-row choice dialogs ("" = none)
    var open by remember { mutableStateOf("") }
    // One dismiss lambda shared by every dialog in the when block below.
    val close = { open = "" }

    // Any stored value other than "light", including an unexpected one, gives the dark scheme.
    MaterialTheme(colorScheme = if (appTheme == "light") lightColorScheme() else darkColorScheme()) {
        // The transparent surface lets the host background show through while still giving text
        // the scheme's onSurface colour.
        Surface(color = Color.Transparent, contentColor = MaterialTheme.colorScheme.onSurface, modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = dimensionResource(R.dimen.rail_content_inset) + 80.dp, top = 24.dp, end = 24.dp, bottom = 24.dp)
            ) {
                Section(R.string.section_formats_time)
                // The empty key stands for the system language, and a stored null shows as that
                // option through orEmpty.
                ChoiceRow(stringResource(R.string.language_title), listOf(
                    "" to stringResource(R.string.language_system),
                    "en" to stringResource(R.string.language_english),
                    "de" to stringResource(R.string.language_german)
                ), language.orEmpty()) { tag ->
                    vm.setLanguage(tag.ifEmpty { null })
                    // Applies the locale immediately as well as storing it. "de" sets German, and
                    // an empty tag sets an empty locale list so the app follows the system
                    // language.
                    AppCompatDelegate.setApplicationLocales(
                        if (tag.isEmpty()) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(tag)
                    )
                }
                ChoiceRow(stringResource(R.string.time_format), listOf(
                    true to stringResource(R.string.time_24h),
                    false to stringResource(R.string.time_12h)
                ), time24h) { vm.setTime24h(it) }
                // The row is labelled as hiding the clock, so it shows and writes the negation:
                // switching it on stores showClock as false.
                SwitchRow(stringResource(R.string.hide_clock), !showClock) { vm.setShowClock(!it) }

                Section(R.string.section_sorting)
                // Every sort row stores one of the fixed keys from sortOptions: default, az, za or
                // custom.
                ChoiceRow(stringResource(R.string.live_cat_sort_title), sortOptions(R.string.live_cat_sort_default, R.string.live_cat_sort_az, R.string.live_cat_sort_za, R.string.live_cat_sort_custom), liveCategorySort) {
                    // The sort is saved first and then the reorder dialog opens. Choosing custom
                    // again reopens the dialog, because ChoiceRow calls onSelect even when the
                    // value does not change.
                    vm.setLiveCategorySort(it); if (it == "custom") open = "order_live_cats"
                }
                ChoiceRow(stringResource(R.string.vod_cat_sort_title), sortOptions(R.string.vod_cat_sort_default, R.string.vod_cat_sort_az, R.string.vod_cat_sort_za, R.string.vod_cat_sort_custom), vodCategorySort) {
                    vm.setVodCategorySort(it); if (it == "custom") open = "order_vod_cats"
                }
                ChoiceRow(stringResource(R.string.series_cat_sort_title), sortOptions(R.string.series_cat_sort_default, R.string.series_cat_sort_az, R.string.series_cat_sort_za, R.string.series_cat_sort_custom), seriesCategorySort) {
                    vm.setSeriesCategorySort(it); if (it == "custom") open = "order_series_cats"
                }
                ChoiceRow(stringResource(R.string.live_chan_sort_title), sortOptions(R.string.live_chan_sort_default, R.string.live_chan_sort_az, R.string.live_chan_sort_za, R.string.live_chan_sort_custom), liveChannelSort) {
                    vm.setLiveChannelSort(it); if (it == "custom") open = "order_live_channels"
                }
                ChoiceRow(stringResource(R.string.fav_live_sort_title), sortOptions(R.string.fav_live_sort_default, R.string.fav_live_sort_az, R.string.fav_live_sort_za, R.string.fav_live_sort_custom), favoriteLiveSort) {
                    vm.setFavoriteLiveSort(it); if (it == "custom") open = "order_fav_channels"
                }

                Section(R.string.section_hide_categories)
                // The row's value is only the number of hidden categories; the names themselves
                // are edited in the dialog.
                SettingRow(stringResource(R.string.hide_live_categories), hiddenLive.size.toString()) { open = "hide_live" }
                SettingRow(stringResource(R.string.hide_vod_categories), hiddenVod.size.toString()) { open = "hide_vod" }
                SettingRow(stringResource(R.string.hide_series_categories), hiddenSeries.size.toString()) { open = "hide_series" }
                SwitchRow(stringResource(R.string.hide_live_page), hideLivePage) { vm.setHideLivePage(it) }
                SwitchRow(stringResource(R.string.hide_movies_page), hideMoviesPage) { vm.setHideMoviesPage(it) }
                SwitchRow(stringResource(R.string.hide_series_page), hideSeriesPage) { vm.setHideSeriesPage(it) }

                Section(R.string.section_startpages)
                // This label shows when no start category is stored, whether the stored value is
                // null or empty.
                val none = stringResource(R.string.start_category_none)
                SettingRow(stringResource(R.string.startpage_vod_category), startVodCategory.orEmpty().ifEmpty { none }) { open = "start_vod" }
                SettingRow(stringResource(R.string.startpage_series_category), startSeriesCategory.orEmpty().ifEmpty { none }) { open = "start_series" }

                Section(R.string.section_playlist)
                // The stored value is ts or m3u8 and goes to the setter unchanged.
                ChoiceRow(stringResource(R.string.live_stream_format), listOf(
                    "ts" to stringResource(R.string.live_format_ts),
                    "m3u8" to stringResource(R.string.live_format_hls)
                ), liveStreamFormat) { vm.setLiveStreamFormat(it) }
                ChoiceRow(stringResource(R.string.allow_protocol), listOf(
                    true to stringResource(R.string.allow_protocol_allow),
                    false to stringResource(R.string.allow_protocol_deny)
                ), allowProtocol) { vm.setAllowProtocol(it) }
                ChoiceRow(stringResource(R.string.automatic_title), listOf(
                    "always" to stringResource(R.string.automatic_opt_always),
                    "hourly" to stringResource(R.string.automatic_opt_hourly),
                    "daily" to stringResource(R.string.automatic_opt_daily),
                    "2days" to stringResource(R.string.automatic_opt_2days)
                ), autoRefreshSchedule) { vm.setAutoRefreshSchedule(it) }
                // The empty value leaves the right side blank. Each tap launches its own refresh
                // in the screen scope.
                SettingRow(stringResource(R.string.settings_epg_refresh), "") { scope.launch { settingsEpgRefresh(vm, context) } }

                Section(R.string.section_history)
                SettingRow(stringResource(R.string.live_history_title), liveHistory.size.toString()) { open = "history" }

                Section(R.string.section_misc)
                ChoiceRow(stringResource(R.string.app_theme), listOf(
                    "dark" to stringResource(R.string.theme_dark),
                    "light" to stringResource(R.string.theme_light)
                ), appTheme) { scope.launch { settingsThemeSave(vm, it, context) } }
                ChoiceRow(stringResource(R.string.choose_device_type), listOf(
                    "tv" to stringResource(R.string.device_type_tv),
                    "mobile" to stringResource(R.string.device_type_mobile)
                ), deviceType) { vm.setDeviceType(it) }
                // Installed apps that play a video stream, as ChannelPlayAction launches them
                val players = remember {
                    // The list is computed once while this composable stays in the composition, so
                    // an app installed while the screen is open appears only after the screen is
                    // rebuilt.
                    val pm = context.packageManager
                    pm.queryIntentActivities(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://127.0.0.1/stream.ts"), "video/*"), 0)
                        .map { it.activityInfo.packageName to it.loadLabel(pm).toString() }
                        .filter { it.first != context.packageName }
                        .distinctBy { it.first }
                }
                // The none entry has the empty key, and choosing it stores null. A stored package
                // that is no longer installed shows as its raw package name, because ChoiceRow
                // falls back to value.toString().
                ChoiceRow(stringResource(R.string.external_player_title),
                    listOf("" to stringResource(R.string.external_player_none)) + players,
                    externalPlayerPkg.orEmpty()
                ) { vm.setExternalPlayerPkg(it.ifEmpty { null }) }
                // These rows have no summary value; they only open their dialogs.
                SettingRow(stringResource(R.string.parental_control), "") { open = "parental" }
                SettingRow(stringResource(R.string.app_update), "") { open = "update" }
            }
        }

        // Only one dialog shows, chosen by open; an empty or unknown value shows none. Category
        // dialogs use each name as both id and label, while channel dialogs pair the id with the
        // title, and the favourites dialog keeps favourite channels only. Reorder lists start in
        // the stored custom order, read once from the view model's current value. Hide dialogs
        // start with the stored hidden set, and the history dialog starts with nothing checked.
        // The update dialog receives the stored URL only when it is not empty.
        when (open) {
            "order_live_cats" -> ReorderChannelsDialog(stringResource(R.string.reorder_live_categories),
                liveCategories.map { it to it }.inStoredOrder(vm.liveCategoryCustomOrder.value), vm::setLiveCategoryCustomOrder, close)
            "order_vod_cats" -> ReorderChannelsDialog(stringResource(R.string.reorder_vod_categories),
                vodMovieCategories.map { it to it }.inStoredOrder(vm.vodMovieCategoryCustomOrder.value), vm::setVodMovieCategoryCustomOrder, close)
            "order_series_cats" -> ReorderChannelsDialog(stringResource(R.string.reorder_series_categories),
                vodSeriesCategories.map { it to it }.inStoredOrder(vm.vodSeriesCategoryCustomOrder.value), vm::setVodSeriesCategoryCustomOrder, close)
            "order_live_channels" -> ReorderChannelsDialog(stringResource(R.string.live_chan_sort_custom),
                liveChannels.map { it.id to it.title }.inStoredOrder(vm.liveChannelCustomOrder.value), vm::setLiveChannelCustomOrder, close)
            "order_fav_channels" -> ReorderChannelsDialog(stringResource(R.string.fav_live_sort_custom),
                liveChannels.filter { it.favorite }.map { it.id to it.title }.inStoredOrder(vm.favoriteLiveCustomOrder.value), vm::setFavoriteLiveCustomOrder, close)
            "hide_live" -> MultiSelectDialog(stringResource(R.string.hide_live_cats_title), liveCategories.map { it to it }, hiddenLive,
                stringResource(R.string.dialog_ok), vm::setHiddenLiveCategories, close)
            "hide_vod" -> MultiSelectDialog(stringResource(R.string.hide_vod_cats_title), vodMovieCategories.map { it to it }, hiddenVod,
                stringResource(R.string.dialog_ok), vm::setHiddenVodCategories, close)
            "hide_series" -> MultiSelectDialog(stringResource(R.string.hide_series_cats_title), vodSeriesCategories.map { it to it }, hiddenSeries,
                stringResource(R.string.dialog_ok), vm::setHiddenSeriesCategories, close)
            "start_vod" -> StartCategoryDialog(stringResource(R.string.start_vod_title), vodMovieCategories, startVodCategory.orEmpty(), false,
                vm::setStartVodCategory, close)
            "start_series" -> StartCategoryDialog(stringResource(R.string.start_series_title), vodSeriesCategories, startSeriesCategory.orEmpty(), true,
                vm::setStartSeriesCategory, close)
            // Entries are stored as "name||url"; the checked ones are removed by url
            "history" -> MultiSelectDialog(stringResource(R.string.live_history_title),
                liveHistory.map { it.substringAfter("||") to it.substringBefore("||") }, emptySet(),
                stringResource(R.string.clear_live_history), vm::removeLiveHistoryByUrls, close)
            "parental" -> ParentalDialog(vm, parentalSet, close)
            "update" -> if (updateUrl.isNotEmpty()) AppUpdateDialog(onDismiss = close, updateUrl = updateUrl) else AppUpdateDialog(onDismiss = close)
        }
    }
}

/**
 * Group heading in the primary colour, with extra space above to separate one group from the next.
 */
@Composable
private fun Section(title: Int) {
    Text(
        stringResource(title),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
}

@Composable
private fun SettingRow(title: String, value: String, onClick: () -> Unit) {
    // The whole row is clickable. The title takes the free width and pushes the value to the right
    // edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, modifier = Modifier.weight(1f))
        Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // toggleable on the row handles every toggle. The Switch below gets a null callback, so it
    // only shows the state, and a tap anywhere on the row flips the value once.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, onValueChange = onChange)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * Row showing the label of the current value; opens a single-choice dialog.
 */
@Composable
private fun <T> ChoiceRow(title: String, options: List<Pair<T, String>>, value: T, onSelect: (T) -> Unit) {
    // Each ChoiceRow keeps its own open flag, separate from the screen's open string.
    var show by remember { mutableStateOf(false) }
    // Shows the label of the matching option, or the raw value when none matches. For example, a
    // value "fr" with the options "", "en" and "de" shows "fr".
    SettingRow(title, options.firstOrNull { it.first == value }?.second ?: value.toString()) { show = true }
    if (show) {
        // There is no confirm button: tapping an option selects it and closes the dialog in one
        // step.
        AlertDialog(
            onDismissRequest = { show = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { show = false }) { Text(stringResource(R.string.dialog_cancel)) } },
            title = { Text(title) },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    options.forEach { (v, label) ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(selected = v == value, onClick = { show = false; onSelect(v) })
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(selected = v == value, onClick = null)
                            Spacer(Modifier.width(8.dp))
                            Text(label)
                        }
                    }
                }
            }
        )
    }
}

/**
 * The keys are the fixed strings the sort setters store; only the labels differ from row to row.
 */
@Composable
private fun sortOptions(default: Int, az: Int, za: Int, custom: Int) = listOf(
    "default" to stringResource(default),
    "az" to stringResource(az),
    "za" to stringResource(za),
    "custom" to stringResource(custom)
)

/** Listed ids first in the stored order, the others after in their own order. */
private fun List<Pair<String, String>>.inStoredOrder(order: List<String>) =
    sortedBy { order.indexOf(it.first).let { i -> if (i < 0) Int.MAX_VALUE else i } }

/**
 * Checkbox list of (value, label); confirm passes the checked values.
 */
@Composable
private fun MultiSelectDialog(
    title: String,
    options: List<Pair<String, String>>,
    initial: Set<String>,
    confirmText: String,
    onConfirm: (Set<String>) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded from initial once. A change to the stored set while the dialog is open is not picked
    // up.
    var checked by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(checked); onDismiss() }) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { Text(title) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                item {
                    // Select all checks every option. There is no clear-all, so values are
                    // unchecked one at a time.
                    TextButton(onClick = { checked = options.map { it.first }.toSet() }) { Text(stringResource(R.string.select_all)) }
                }
                items(options) { (v, label) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(value = v in checked, onValueChange = { on -> checked = if (on) checked + v else checked - v })
                            .padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(checked = v in checked, onCheckedChange = null)
                        Spacer(Modifier.width(8.dp))
                        Text(label)
                    }
                }
            }
        }
    )
}

/**
 * Up/down list of (id, label) pairs; OK saves the ids in the shown order.
 */
@Composable
private fun ReorderChannelsDialog(
    title: String,
    initial: List<Pair<String, String>>,
    onSave: (List<String>) -> Unit,
    onDismiss: () -> Unit
) {
    // The order is kept across recompositions. initial is read only when the dialog enters the
    // composition, which happens each time it opens, because the when branch removes it on close.
    val items = remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(items.value.map { it.first }); onDismiss() }) { Text(stringResource(R.string.dialog_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { Text(title) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                // Each row receives the shared list state and its own index.
                items(items.value.size) { index -> ReorderChannelItem(items, index) }
            }
        }
    )
}

/**
 * Moves the entry at [from] to [to].
 */
internal fun reorderChannelsDialogMove(items: MutableState<List<Pair<String, String>>>, from: Int, to: Int) {
    // Removes the entry first, then inserts it into the shortened list; for example, [A, B, C]
    // moved from 0 to 2 gives [B, C, A]. Both indices must be within 0 until size, or the list
    // operations throw.
    items.value = items.value.toMutableList().apply { add(to, removeAt(from)) }
}

/**
 * Radio list of the categories with "none" first; OK saves the choice (null for none).
 */
@Composable
private fun StartCategoryDialog(
    title: String,
    categories: List<String>,
    current: String,
    series: Boolean,
    onSave: (String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Starts at the stored category, where an empty string means none.
    val selected = remember { mutableStateOf(current) }
    // The leading empty entry stands for none and is saved as null by ifEmpty.
    val items = listOf("") + categories
    val none = stringResource(R.string.start_category_none)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(selected.value.ifEmpty { null }); onDismiss() }) { Text(stringResource(R.string.dialog_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { Text(title) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                items(
                    count = items.size,
                    key = StartCategoryItemKey({ it }, items),
                    contentType = StartCategoryItemContentType(StartCategoryItemNoContentType, items)
                ) { index ->
                    val item = items[index]
                    // A new handler is built for each row from its item and the shared selection
                    // state; the series flag decides which kind is used.
                    val select: () -> Unit = if (series) StartSeriesCategoryItemSelect(item, selected) else StartCategoryItemSelect(item, selected)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(selected = selected.value == item, onClick = select)
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selected.value == item, onClick = null)
                        Spacer(Modifier.width(8.dp))
                        // The empty entry is shown with the localised none label.
                        Text(item.ifEmpty { none })
                    }
                }
            }
        }
    )
}

/**
 * Sets the parental password; the current one is asked for (and checked) once one is set.
 */
@Composable
private fun ParentalDialog(vm: SettingsViewModel, requireCurrent: Boolean, onDismiss: () -> Unit) {
    // Scope for the password check, which suspends; it is tied to the dialog's composition.
    val scope = rememberCoroutineScope()
    var current by remember { mutableStateOf("") }
    var next by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // Holds the string resource id of the message to show, or null while there is no error.
    var error by remember { mutableStateOf<Int?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                scope.launch {
                    // The current password is checked only when one is already set. SUCCESS closes
                    // the dialog. Every failure keeps it open with the fields as typed and shows
                    // the matching message.
                    when (vm.changeParentalPassword(current, next, confirm, requireCurrent)) {
                        ParentalResult.SUCCESS -> onDismiss()
                        ParentalResult.EMPTY_NEW -> error = R.string.parental_error_empty
                        ParentalResult.MISMATCH -> error = R.string.parental_error_mismatch
                        ParentalResult.WRONG_CURRENT -> error = R.string.parental_error_wrong_current
                    }
                }
            }) { Text(stringResource(R.string.dialog_ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
        title = { Text(stringResource(R.string.parental_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The current-password field appears only once a password exists.
                if (requireCurrent) PasswordField(current, { current = it }, R.string.parental_label_current, R.string.parental_placeholder_current)
                PasswordField(next, { next = it }, R.string.parental_label_new, R.string.parental_placeholder_new)
                PasswordField(confirm, { confirm = it }, R.string.parental_label_confirm, R.string.parental_placeholder_confirm)
                error?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            }
        }
    )
}

@Composable
private fun PasswordField(value: String, onChange: (String) -> Unit, label: Int, placeholder: Int) {
    // Masks the text, asks for a numeric password keyboard, and stays on a single line.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        placeholder = { Text(stringResource(placeholder)) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        singleLine = true
    )
}
