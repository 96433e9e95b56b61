package com.zalterix.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalterix.app.data.models.Playlist
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.rail.RailVH
import com.zalterix.app.utils.DeviceUtils
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: launches the manifest's launcher activity the way the host does, follows the
 * activities it starts until one settles, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        Stubs.start()
        Launch.device()
        val screen = Launch.follow(Launch.launcherIntent())
        println("== ${screen.javaClass.name}")
        Launch.texts(screen).forEach { println("  $it") }
        // The decor view has been laid out at the configured 960x540dp xhdpi size, so the bitmap
        // takes its measured size; NATIVE graphics mode lets draw produce real pixels.
        val v = screen.window.decorView
        // Relative to the directory the test runs in; quality 100 has no effect for lossless PNG.
        val png = File("target/start-screen.png")
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        println("== screenshot: ${png.absolutePath}")
    }
}

/** Runs activities as the host would, and reads their screens. */
object Launch {
    /** A device's Android id, which the host has and Robolectric's device lacks. */
    fun device(id: String = "5e1f0c2ab7d94e13") =
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, id)

    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the manifest declares no launchable activity.
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Starts [intent]'s activity and each activity it starts in turn; answers the last one once it stays. */
    fun follow(intent: Intent, seconds: Long = 20): Activity {
        // The first activity is set up before the loop, so one that starts nothing else is
        // returned as it is.
        var activity: Activity = start(intent)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The loop stops at the wall-clock deadline (20 s by default) or after 50 rounds in a row
        // with no new start, about 5 s at the default 100 ms idle; every new start resets quiet to
        // 0.
        val end = System.currentTimeMillis() + seconds * 1000
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 50) {
            idle()
            // nextStartedActivity takes each started intent off the shadow application's queue, so
            // each one is started here only once.
            val next = app.nextStartedActivity
            if (next != null) { activity = start(next); quiet = 0 } else quiet++
        }
        return activity
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // fully on screen.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the app's background work and main-thread messages (delays included) run for a while. */
    fun idle(millis: Long = 100) {
        // The real sleep gives background threads time to finish; idleFor then moves the paused
        // main looper's clock forward by the same amount, running messages posted with delays up
        // to that point.
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Polls [get] while the app runs until it answers something. */
    fun <T : Any> await(seconds: Int = 40, get: () -> T?): T {
        // Calls get ten times a second, 400 tries by default, and the return leaves await on the
        // first non-null answer; one last call after the loop decides between its answer and an
        // AssertionError.
        repeat(seconds * 10) { get()?.let { return it }; idle() }
        return get() ?: throw AssertionError("nothing after $seconds s")
    }

    /** Waits while the app runs until [get] answers [expected], then asserts it. */
    fun <T> awaitEq(expected: T, seconds: Int = 40, get: () -> T) {
        // Same rhythm as await; the closing assertEquals reports both values once the wait runs
        // out.
        repeat(seconds * 10) { if (get() == expected) return; idle() }
        assertEquals(expected, get())
    }

    /** A singleton of the app's component, by its provider field, as the app's classes get it injected. */
    @Suppress("UNCHECKED_CAST")
    fun <T> single(provider: String): T {
        val c = DaggerZalteRixApp_HiltComponents_SingletonC.get(RuntimeEnvironment.getApplication())
        // The provider field is private, so it is made accessible and read by reflection; a name
        // that doesn't exist throws NoSuchFieldException.
        return (c.javaClass.getDeclaredField(provider).apply { isAccessible = true }.get(c) as javax.inject.Provider<*>).get() as T
    }

    /** A fresh device whose one playlist, the provider stand-in's Xtream account, the app has made active. */
    fun activeProvider(): Playlist {
        // A random 16-hex-digit id gives a new device key, so the backend holds only the playlist
        // added next for it.
        device("%016x".format(Random.nextLong()))
        Stubs.addPlaylist(DeviceUtils.getDeviceKey(RuntimeEnvironment.getApplication()), "Provider", "xtream",
            "${Stubs.PROVIDER}/get.php?username=demo&password=demo123&type=m3u_plus")
        val repo = single<PlaylistRepository>("playlistRepositoryProvider")
        // single() throws unless the device has exactly one playlist; also activates that playlist
        // and still returns it, and getOrThrow surfaces either call's failure.
        return runBlocking { repo.getDevicePlaylists().getOrThrow().single().also { repo.activatePlaylist(it).getOrThrow() } }
    }

    /** The page the shell of [main] shows. */
    fun content(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.mainHost)?.childFragmentManager?.findFragmentById(R.id.contentHost)

    /** Clicks the rail row labelled [nav] and answers the page the shell then shows. */
    inline fun <reified F : Fragment> open(main: FragmentActivity, nav: Int): F {
        // The rail sits in the activity's own view tree, so it is found from main rather than from
        // the page.
        val rail = main.findViewById<RecyclerView>(R.id.rvRail)
        val label = main.getString(nav)
        // Only rows laid out as children are searched, so await retries until the rail has bound
        // the labelled row.
        await { (0 until rail.childCount).map { rail.getChildAt(it) }.firstOrNull { (rail.getChildViewHolder(it) as RailVH).label.text == label } }
            .performClick()
        // The 300 ms idle lets the click's page change run before the page is polled.
        idle(300)
        // A page counts only once it is of type F, resumed and has a view, so callers can read its
        // views at once.
        return await { (content(main) as? F)?.takeIf { it.isResumed && it.view != null } }
    }

    /** The visible texts of [activity]'s screen, Views and Compose alike. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(v: View, out: MutableList<String>) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        // A Compose host keeps its texts in a semantics tree rather than in child Views, so that
        // tree is walked from its unmerged root.
        if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    private fun semantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        // Content descriptions are bracketed to tell them apart from visible text in the output.
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { semantics(it, out) }
    }
}
