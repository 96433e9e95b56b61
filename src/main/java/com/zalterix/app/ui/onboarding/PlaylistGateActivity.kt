/*
 * Shows a gate screen for a device with no active playlist. It explains the situation, shows the
 * device MAC and key with copy buttons, shows a QR code of a login URL built from those two
 * values, and offers a retry. The activity gets the repository from Hilt and hands it to the
 * composable. All screen state (loading, error, macActive) is remembered Compose state. The retry
 * fetches the device playlists and, when at least one comes back, activates the first, opens
 * MainActivity and finishes this activity; any other outcome leaves the user on this screen.
 */
package com.zalterix.app.ui.onboarding

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalterix.app.MainActivity
import com.zalterix.app.R
import com.zalterix.app.SplashActivity
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.utils.DeviceUtils
import com.zalterix.app.utils.QRCodeGenerator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt fills playlistRepo during super.onCreate, so the field can only be read after that call.
 */
@AndroidEntryPoint
class PlaylistGateActivity : Hilt_PlaylistGateActivity() {

    /**
     * lateinit, so reading it before injection throws instead of returning null.
     */
    @Inject lateinit var playlistRepo: PlaylistRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContent, because the composable below reads playlistRepo immediately.
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                PlaylistGateScreen(playlistRepo)
            }
        }
    }
}

/**
 * Builds both panels and owns the retry flow; repo is read for the initial status and written when
 * a playlist is activated.
 */
@Composable
private fun PlaylistGateScreen(repo: PlaylistRepository) {
    val context = LocalContext.current
    // The cast requires the composition to be hosted directly by an Activity context, otherwise it
    // throws; the activity is needed to finish itself after navigating.
    val activity = context as Activity
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Starts green only when an active id exists and is non-empty: null gives false, "" gives
    // false, "abc" gives true.
    var macActive by remember { mutableStateOf(repo.getActivePlaylistId()?.isNotEmpty() == true) }
    val scope = rememberCoroutineScope()
    // Remembered so the device lookups run once when the screen enters composition, not on every
    // recomposition.
    val mac = remember { DeviceUtils.getMacAddress(context) }
    val deviceKey = remember { DeviceUtils.getDeviceKey(context) }
    val siteUrl = stringResource(R.string.website_url_label)
    // Computed once from the remembered mac and key; the QR bitmap below encodes this string.
    val loginUrl = remember { QRCodeGenerator.generateLoginUrl(mac, deviceKey) }

    // Loads the device playlists, activates the first one and opens the main screen
    fun tryProceed() {
        // Disables both buttons and clears any earlier message before the fetch starts.
        loading = true
        error = null
        // Runs in the composition scope, so the fetch is cancelled if the screen leaves
        // composition.
        scope.launch {
            val result = repo.getDevicePlaylists()
            if (result.isFailure) {
                // The shown message is the exception's message; if that is null, error stays null
                // and the failure shows no text, only re-enabled buttons.
                error = result.exceptionOrNull()?.message
                loading = false; return@launch
            }
            // A successful result holding null is treated the same as an empty list.
            val list = result.getOrNull() ?: emptyList()
            // No playlists yet: loading is cleared with no error text, so the user can add one and
            // tap again.
            if (list.isEmpty()) {
                loading = false; return@launch
            }
            // Turns the status dot green just before the screen is replaced.
            macActive = true
            // Always picks the first entry, in whatever order the repository returned them.
            val pl = list.first()
            repo.activatePlaylist(pl)
            // MainActivity is started before finish, so this gate is removed from the back stack
            // and Back will not return to it.
            context.startActivity(Intent(context, MainActivity::class.java))
            activity.finish()
        }
    }

    // Full-screen dark column with the title above a two-panel row.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.gtv_bg_0))
            .padding(horizontal = 24.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.playlists_title),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall
        )

        // Both panels use weight(1f), so each gets half the width left after the 24dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // LEFT: message + buttons (with error under buttons)
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(24.dp),
                color = colorResource(R.color.gtv_glass_fill),
                border = BorderStroke(1.dp, colorResource(R.color.gtv_stroke_14))
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(
                        text = stringResource(R.string.no_playlist_gate_title),
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = stringResource(R.string.no_playlist_gate_desc),
                        color = Color(0xFF9CA3AF)
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The click sets the same state tryProceed sets and launches a coroutine
                        // that starts another launch inside tryProceed. enabled = !loading blocks
                        // repeated taps until a failure or an empty result clears loading; on
                        // success loading is never cleared because the activity finishes.
                        Button(
                            onClick = {
                                loading = true
                                error = null
                                scope.launch { tryProceed() }
                            },
                            enabled = !loading
                        ) { Text(stringResource(R.string.btn_i_added)) }
                        // Returns to SplashActivity and finishes this one; it is disabled while a
                        // fetch is running.
                        Button(
                            onClick = {
                                context.startActivity(Intent(context, SplashActivity::class.java))
                                activity.finish()
                            },
                            enabled = !loading
                        ) { Text(stringResource(R.string.btn_back)) }
                    }
                    // The elvis fallback only satisfies the type checker, because a delegated var
                    // cannot be smart-cast after the null check.
                    if (error != null) Text(error ?: "", color = Color(0xFFE11D48))
                }
            }

            // RIGHT: status, QR code and device credentials
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(24.dp),
                color = colorResource(R.color.gtv_glass_fill),
                border = BorderStroke(1.dp, colorResource(R.color.gtv_stroke_14))
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // MAC status indicator (size 12dp) and QR hint beside the QR code
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Takes the width the QR code leaves over, keeping the status and hint to
                        // its left.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                            // A 12dp circle, green when macActive is true and red otherwise,
                            // matching the text beside it.
                            Box(
                                modifier = Modifier
                                    .size(12.dp)
                                    .clip(CircleShape)
                                    .background(if (macActive) Color(0xFF22C55E) else Color(0xFFE11D48))
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = stringResource(if (macActive) R.string.mac_active_text else R.string.mac_inactive_text),
                                color = Color.White,
                                textAlign = TextAlign.Start
                            )
                        }
                        // A start padding of 20dp equals the 12dp dot plus the 8dp spacer, so the
                        // hint lines up under the status text.
                        Text(
                            text = stringResource(R.string.playlist_qr_hint),
                            color = Color(0xFF8B7FA3),
                            style = MaterialTheme.typography.bodySmall.copy(fontSize = 14.sp),
                            modifier = Modifier.padding(start = 20.dp)
                        )
                        }
                        Spacer(Modifier.width(12.dp))
                        val density = LocalDensity.current
                        val qrSize = 90.dp
                        val qrPadding = 2.dp
                        // Converts the display size to pixels, for example 90dp at density 2.0
                        // gives 180 px, so the bitmap is drawn at its native resolution.
                        val qrPx = with(density) { qrSize.toPx().toInt() }
                        // Keyed on qrPx, so the QR is regenerated only when the pixel size
                        // changes, for example on a density change; loginUrl is already fixed for
                        // the screen's lifetime.
                        val bmp = remember(qrPx) { QRCodeGenerator.generateQRCode(loginUrl, qrPx) }
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.White,
                            border = BorderStroke(0.25.dp, Color(0xFF8B7FA3))
                        ) {
                            // The 2dp padding leaves a white margin inside the bordered surface,
                            // making the box 94dp in total; a null contentDescription means
                            // accessibility services skip the image.
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(qrPadding)
                                    .size(qrSize)
                            )
                        }
                    }
                    // website address
                    Surface(
                        shape = RoundedCornerShape(24.dp),
                        color = colorResource(R.color.gtv_glass_fill),
                        border = BorderStroke(1.dp, colorResource(R.color.gtv_stroke_14))
                    ) {
                        // The site text comes from a string resource read in the parent
                        // composable.
                        Text(
                            text = siteUrl,
                            modifier = Modifier.padding(12.dp),
                            color = Color.White
                        )
                    }
                    // copyable credential rows
                    CopyField(stringResource(R.string.mac_address), mac)
                    // Each credential row can copy its value; the labels come from resources and
                    // the values from DeviceUtils.
                    CopyField(stringResource(R.string.device_key), deviceKey)
                    Spacer(Modifier.height(8.dp))
                    // Small grey helper text shown below the credentials.
                    Text(
                        text = stringResource(R.string.playlist_right_hint),
                        color = Color(0xFF8087A1),
                        style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp)
                    )
                    // fillMaxWidth gives the text the full column width, so TextAlign.End places
                    // it at the right edge.
                    Text(
                        text = "v1.0.2",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF8B7FA3),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

/**
 * Shows a label above a value with a tap-to-copy icon at the end; modifier applies only to the
 * outer surface.
 */
@Composable
private fun CopyField(label: String, value: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color(0xFF231D2E)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets long values take the free width while the copy icon keeps its own
            // size at the row end.
            Column(modifier = Modifier.weight(1f)) {
                Text(label, color = Color(0xFF8B7FA3))
                Text(value, color = Color.White, fontWeight = FontWeight.Medium)
            }
            // clip comes before clickable so the ripple follows the rounded corners, and padding
            // comes after it so the 6dp margin is part of the tap area.
            Text(
                "📋",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // The clipboard service is looked up on each tap; the label becomes the
                        // clip's description and the value is copied as plain text, replacing the
                        // current clip.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(label, value))
                    }
                    .padding(6.dp),
                color = Color(0xFF8B5CF6)
            )
        }
    }
}
