package com.zalterix.app

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.Launch.single
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.settings.AppUpdateViewModel
import com.zalterix.app.ui.settings.AppUpdateViewModel.UpdateState
import com.zalterix.app.utils.DeviceUtils
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Playlists, Account and Settings sections of the rail, and the app update, from MainActivity's shell. */
@RunWith(RobolectricTestRunner::class)
class SectionsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val key get() = DeviceUtils.getDeviceKey(app)
    private val xtream = "${Stubs.PROVIDER}/get.php?username=demo&password=demo123&type=m3u_plus"

    @Before
    fun device() {
        Stubs.start()
        Launch.device(UUID.randomUUID().toString().replace("-", "").take(16))
    }

    @Test
    fun playlistsListsTheDevicesPlaylistsAndTapActivatesOne() {
        val alpha = playlist("Alpha", "m3u", "${Stubs.PROVIDER}/playlist.m3u")
        val beta = playlist("Beta", "xtream", xtream)
        runBlocking { assertTrue(single<PlaylistRepository>("playlistRepositoryProvider").activatePlaylist(alpha).isSuccess) }
        val a = main()
        rail(a, R.string.nav_playlist)
        assertTrue(until { "Beta" in texts() && "Alpha" in texts() })
        val before = Stubs.log().length
        click("B")
        assertTrue(until { single<PlaylistRepository>("playlistRepositoryProvider").getActivePlaylistId() == beta.id })
        assertTrue(Stubs.log().substring(before).contains("player_api.php"))
        rail(a, R.string.nav_live)
        assertTrue(until { "Arena One" in Launch.texts(a) })
    }

    @Test
    fun accountShowsMacKeyAndTheBackendsStatus() {
        val a = main()
        rail(a, R.string.nav_account)
        assertTrue(until { app.getString(R.string.status_active) in texts() })
        val shown = texts()
        assertTrue(shown.toString(), DeviceUtils.getMacAddress(app) in shown && key in shown)
    }

    @Test
    fun settingsAreStoredAndShownAgainAfterReopening() {
        val a = main()
        rail(a, R.string.nav_settings)
        choose("Time format", "12 h")
        choose("Live stream format", "HLS (m3u8)")
        choose("Device type", "Mobile")
        click("Hide clock"); Launch.idle() // hidden by default: shows it
        rail(a, R.string.nav_account)
        rail(a, R.string.nav_settings)
        assertTrue(until { row("Time format") == listOf("Time format", "12 h") })
        assertEquals(listOf("Live stream format", "HLS (m3u8)"), row("Live stream format"))
        assertEquals(listOf("Device type", "Mobile"), row("Device type"))
        assertEquals(ToggleableState.Off, node("Hide clock")!!.config[SemanticsProperties.ToggleableState])
        val prefs = single<DevicePrefsRepository>("devicePrefsRepositoryProvider")
        runBlocking {
            assertEquals(listOf(false, "m3u8", "mobile", true),
                listOf(prefs.time24h.first(), prefs.liveStreamFormat.first(), prefs.deviceType.first(), prefs.showClock.first()))
        }
    }

    @Test
    fun themeChangeRecreatesTheActivityInTheOtherTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        assertEquals(first.getColor(R.color.gtv_bg_0), background(first))
        rail(first, R.string.nav_settings)
        choose("App theme", "Light")
        assertTrue(until { controller.get() !== first })
        assertEquals(first.getColor(R.color.gtv_light_bg_0), background(controller.get()))
        assertTrue(ShadowToast.showedToast("App Design: light"))
    }

    @Test
    fun parentalPasswordIsSetAndAWrongCurrentOneRefused() {
        rail(main(), R.string.nav_settings)
        click("Parental control"); Launch.idle()
        type("1234", "1234"); click("OK")
        val prefs = single<DevicePrefsRepository>("devicePrefsRepositoryProvider")
        assertTrue(until { runBlocking { prefs.validateParentalPassword("1234") } } && until { fields().isEmpty() })
        click("Parental control"); Launch.idle()
        type("9999", "5678", "5678"); click("OK")
        assertTrue(until { "The current password is wrong" in texts() })
        assertTrue(runBlocking { prefs.validateParentalPassword("1234") })
    }

    @Test
    fun epgRefreshReportsSuccess() {
        runBlocking { single<PlaylistRepository>("playlistRepositoryProvider").activatePlaylist(playlist("Beta", "xtream", xtream)) }
        rail(main(), R.string.nav_settings)
        val before = Stubs.log().length
        click("Refresh EPG now")
        assertTrue(until(60) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.settings_epg_refresh_success) })
        assertTrue(Stubs.log().substring(before).contains("/xmltv.php"))
    }

    @Test
    fun updateDialogDownloadsTheNewerVersionAndHandsItToTheInstaller() {
        val a = openUpdate("${Stubs.UPDATES}/update.json")
        assertTrue(until { "Version 1.1.0 is available" in texts() })
        assertTrue("Current version: 1.0.2" in texts())
        val shell = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.mainHost)!!
        val settings = shell.childFragmentManager.findFragmentById(R.id.contentHost)!!
        val vm = ViewModelProvider(settings)[AppUpdateViewModel::class.java]
        val seen = CopyOnWriteArrayList<UpdateState>()
        val scope = CoroutineScope(Dispatchers.Unconfined).apply { launch { vm.state.collect { seen += it } } }
        click("Download")
        assertTrue(until { vm.state.value is UpdateState.ReadyToInstall })
        scope.cancel()
        assertEquals(100, seen.filterIsInstance<UpdateState.Downloading>().last().progress)
        val file = (vm.state.value as UpdateState.ReadyToInstall).file
        assertTrue(file.readBytes().contentEquals(URL("${Stubs.UPDATES}/app-release.apk").readBytes()))
        click("Install")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.zalterix.app.fileprovider/cache/update.apk", intent.dataString)
    }

    @Test
    fun updateDialogReportsNoUpdateWhenTheVersionsMatch() {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        val ports = List(3) { ServerSocket(0).use { it.localPort } }
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/run.py").exists() }
        val same = ProcessBuilder("python3", "stubs/run.py", "--backend-port", "${ports[0]}", "--provider-port", "${ports[1]}",
            "--update-port", "${ports[2]}", "--version-code", "${info.longVersionCode}", "--version-name", info.versionName)
            .directory(root).redirectErrorStream(true).redirectOutput(File.createTempFile("updates", ".log")).start()
        try {
            assertTrue(until { runCatching { Socket("127.0.0.1", ports[2]).close() }.isSuccess })
            openUpdate("http://127.0.0.1:${ports[2]}/update.json")
            assertTrue(until { "The app is up to date" in texts() })
        } finally {
            same.destroy()
        }
    }

    private fun playlist(name: String, type: String, url: String): Playlist {
        val id = Regex("\"id\": ?\"([^\"]+)\"").find(Stubs.addPlaylist(key, name, type, url))!!.groupValues[1]
        return Playlist(id, name, type, url, "")
    }

    private fun openUpdate(url: String): Activity {
        runBlocking { single<DevicePrefsRepository>("devicePrefsRepositoryProvider").setUpdateUrl(url) }
        val a = main()
        rail(a, R.string.nav_settings)
        click("App update")
        return a
    }

    private fun main() = Launch.start(Intent(app, MainActivity::class.java))

    private fun background(a: Activity) = TypedValue().also { a.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data

    /** Clicks the rail entry labelled [label]. */
    private fun rail(a: Activity, label: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.rvRail)
        for (pos in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(pos); Launch.idle(20)
            val item = rv.findViewHolderForAdapterPosition(pos)?.itemView ?: continue
            if (item.findViewById<TextView>(R.id.label).text == a.getString(label)) {
                item.performClick(); Launch.idle(300); return
            }
        }
        error("no rail entry ${a.getString(label)}")
    }

    private fun until(seconds: Int = 20, done: () -> Boolean): Boolean {
        repeat(seconds * 10) { if (done()) return true; Launch.idle() }
        return done()
    }

    /** The Compose roots of every window (activity and dialogs), merged semantics. */
    private fun roots(): List<SemanticsNode> {
        val g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = g.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(g) as List<View>
        fun find(v: View): List<SemanticsNode> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewRootForTest -> listOf(v.semanticsOwner.rootSemanticsNode)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views.toList().flatMap(::find)
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    private fun strings(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = roots().flatMap(::all).flatMap(::strings)

    private fun node(text: String) = roots().flatMap(::all)
        .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in strings(it) }

    private fun row(title: String) = node(title)?.let(::strings)

    private fun click(text: String) {
        assertTrue("no '$text' in ${texts()}", until { node(text) != null })
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        Launch.idle(300)
    }

    private fun choose(row: String, option: String) {
        click(row); click(option)
    }

    private fun fields() = roots().flatMap(::all).filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types [values] into the text fields shown, in order. */
    private fun type(vararg values: String) {
        until { fields().size == values.size }
        val fields = fields()
        assertEquals(values.size, fields.size)
        fields.zip(values).forEach { (f, v) -> f.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(v)) }
        Launch.idle(300)
    }
}

