/*
 * Drives the app under Robolectric on a 960x540dp xhdpi screen with native graphics, from the
 * launcher intent to the playlist gate and then into MainActivity. Each test first calls gate(),
 * which starts the local servers and gives the run a fresh device id, so a playlist added in one
 * run is never seen by another. The gate screen is checked in two ways: through the texts it
 * shows, and by drawing the decor view to a bitmap and decoding its QR code with ZXing. Compose
 * buttons are pressed through their semantics nodes, while rail items are RecyclerView holders
 * clicked as plain views.
 */
package com.zalterix.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zalterix.app.Launch.await
import com.zalterix.app.ui.live.LiveFragment
import com.zalterix.app.ui.onboarding.PlaylistGateActivity
import com.zalterix.app.ui.rail.RailVH
import com.zalterix.app.ui.section.SectionFragment
import com.zalterix.app.ui.shell.ShellFragment
import com.zalterix.app.utils.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Launcher → splash (licence refuses) → gate → "I added" → MainActivity's shell and rail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun gateThenAddedPlaylistOpensShell() {
        // The key belongs to the fresh device, and the QR code must carry it as device_id and the
        // MAC address as mac.
        val key = gate()
        val gate = Launch.follow(Launch.launcherIntent())
        assertTrue(gate is PlaylistGateActivity)
        val texts = Launch.texts(gate)
        val mac = DeviceUtils.getMacAddress(app)
        // The assertion message is the full list of texts found, so a failure shows what the gate
        // actually displayed.
        assertTrue(texts.toString(), mac in texts && key in texts)
        val qr = qrOnScreen(gate)
        assertTrue(qr, qr.contains("device_id=$key") && qr.contains("mac=$mac"))

        // The playlist is added at the backend only after the gate is showing, and its URL points
        // at the provider server on port 8782.
        Stubs.addPlaylist(key, "Demo", "xtream", "${Stubs.PROVIDER}/get.php?username=demo&password=demo123&type=m3u_plus")
        click(gate, app.getString(R.string.btn_i_added))
        // Polls until Robolectric records a started activity; nextStartedActivity also takes that
        // intent off the queue.
        val next = await(60) { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Launch.follow(next) as FragmentActivity
        val shell = main.supportFragmentManager.findFragmentById(R.id.mainHost) as ShellFragment
        assertTrue(content(shell) is LiveFragment)
        // Labels are looked up by field name on R.string through reflection, in the exact order
        // the rail must show them.
        val rail = R.string::class.java.let { c -> listOf("nav_search", "nav_home", "nav_live", "nav_catchup", "nav_movies",
            "nav_series", "nav_reload", "nav_playlist", "nav_account", "nav_settings", "nav_exit").map { app.getString(c.getField(it).getInt(null)) } }
        assertEquals(rail, rail(main).map { it.label.text.toString() })

        // Each rail click swaps the child fragment in contentHost, and the section title is read
        // afterwards to prove the new section was rendered.
        clickRail(main, app.getString(R.string.nav_reload))
        assertTrue(content(shell) is SectionFragment)
        assertEquals(app.getString(R.string.reload_title), main.findViewById<TextView>(R.id.tvSectionTitle).text.toString())
        clickRail(main, app.getString(R.string.nav_live))
        assertTrue(content(shell) is LiveFragment)
        assertEquals(app.getString(R.string.live_channels_title), main.findViewById<TextView>(R.id.tvSectionTitle).text.toString())

        // Back asks for a second press, which asks to confirm the exit.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.exit_confirm_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The confirmation dialog alone does not finish the activity, and dismissing it leaves the
        // activity running so that the Exit rail item can finish it.
        assertTrue(!main.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        clickRail(main, app.getString(R.string.nav_exit))
        assertTrue(main.isFinishing)
    }

    @Test
    fun addedPressedWithoutPlaylistStaysOnGateWithTheBackendsError() {
        // Nothing is added for this fresh device, so the press must surface the backend's "device
        // not found" on the gate.
        gate()
        val gate = Launch.follow(Launch.launcherIntent())
        click(gate, app.getString(R.string.btn_i_added))
        await(30) { Launch.texts(gate).takeIf { "device not found" in it } }
        // An extra idle lets any late navigation happen before the check that no activity was
        // started.
        Launch.idle(500)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A device of its own at the stand-ins, so runs don't see each other's playlists; answers its device key. */
    private fun gate(): String {
        Stubs.start()
        // The hex form of System.nanoTime gives each run a device id that differs from earlier
        // runs.
        Launch.device(java.lang.Long.toHexString(System.nanoTime()))
        return DeviceUtils.getDeviceKey(app)
    }

    private fun content(shell: ShellFragment) = shell.childFragmentManager.findFragmentById(R.id.contentHost)

    /**
     * Each position is scrolled to before its holder is read, because RecyclerView only binds rows
     * that are laid out; otherwise the lookup returns null and the cast fails.
     */
    private fun rail(main: Activity): List<RailVH> {
        val rv = main.findViewById<RecyclerView>(R.id.rvRail)
        return (0 until rv.adapter!!.itemCount).map { rv.scrollToPosition(it); Launch.idle(50); rv.findViewHolderForAdapterPosition(it) as RailVH }
    }

    private fun clickRail(main: Activity, label: String) {
        // first throws if no rail item shows the label.
        rail(main).first { it.label.text == label }.itemView.performClick()
        Launch.idle(500)
    }

    /** Performs the click of the Compose node that shows [text]. */
    private fun click(activity: Activity, text: String) {
        // Searches depth first, parents before children, and returns the first node that both
        // shows the text and carries an OnClick action.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull(::find)
        // firstNotNullOf throws when no Compose root in the window holds such a node.
        val node = composeRoots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Launch.idle()
    }

    /**
     * Walks the whole view tree because a Compose root can sit under any ViewGroup and a window
     * may hold several of them.
     */
    private fun composeRoots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) } else emptyList())

    /** Draws the screen and reads the QR code on it. */
    private fun qrOnScreen(activity: Activity): String {
        val v = activity.window.decorView
        // With native graphics mode, drawing the decor view into a software canvas produces real
        // pixels that the QR reader can scan.
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // TRY_HARDER makes the reader search more thoroughly; decode throws when it finds no QR
        // code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))), mapOf(DecodeHintType.TRY_HARDER to true)).text
    }

}
