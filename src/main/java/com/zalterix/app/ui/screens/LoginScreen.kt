/*
 * Renders the device login and status panel from the view model's state: a status dot, the device
 * identifiers passed in by the caller and a derived app-status line, all inside a rounded glass
 * card with a logo picked at runtime. LoginScreen collects LoginViewModel's uiState, reads the
 * subscription and trial fields only when the state is LoginUiState.Success, and feeds them into
 * private InfoLine rows. StatusHeader and CredentialItem are separate public composables. The
 * first is a colored banner driven by one active flag, and the second is a labeled value capsule
 * whose button copies the value to the system clipboard and shows a toast.
 */
package com.zalterix.app.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalterix.app.R
import com.zalterix.app.ui.viewmodels.LoginUiState
import com.zalterix.app.ui.viewmodels.LoginViewModel

/**
 * macAddress and deviceKey are shown verbatim. The view model defaults to the instance Hilt
 * provides for the current ViewModelStoreOwner, so callers normally pass only the two strings.
 */
@Composable
fun LoginScreen(
    macAddress: String,
    deviceKey: String,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // updates only recompose the panel while it is visible; each new state re-runs the derivations
    // below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than Success counts as inactive, and every derived field then falls back to
    // false or null, so the trial branches below are reached only in the Success case. Each line
    // needs its own cast because uiState is a delegated property and cannot be smart-cast.
    val isActive = uiState is LoginUiState.Success
    val isPaired = if (isActive) (uiState as LoginUiState.Success).isPaired else false
    val hasSubscription = if (isActive) (uiState as LoginUiState.Success).hasSubscription else false
    val trialStatus = if (isActive) (uiState as LoginUiState.Success).trialStatus else null
    val trialEndsAt = if (isActive) (uiState as LoginUiState.Success).trialEndsAt else null
    val trialLocked = if (isActive) (uiState as LoginUiState.Success).trialLocked else false

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart // always top aligned
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                // Leave room for the rail plus its inset
                .padding(
                    start = dimensionResource(R.dimen.rail_content_inset) + 80.dp,
                    top = 24.dp,
                    end = 24.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = colorResource(id = R.color.gtv_glass_fill),
                border = BorderStroke(1.dp, colorResource(id = R.color.gtv_stroke_14))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    val statusText =
                        if (isActive) stringResource(R.string.status_active)
                        else stringResource(R.string.status_not_paired)

                    // dot + status text always start-aligned
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 12dp square with a 6dp corner radius (half its side) draws as a
                        // circle, and its fill switches between two fixed colors on isActive.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .background(
                                    color = if (isActive) Color(0xFF22C55E) else Color(0xFFE11D48),
                                    shape = RoundedCornerShape(6.dp)
                                )
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(text = statusText, color = Color.White, style = MaterialTheme.typography.bodyLarge)
                    }

                    Spacer(Modifier.height(8.dp))

                    // IMPORTANT: Start-align all info lines
                    InfoLine(label = "Website:", value = stringResource(R.string.website_url_label))
                    InfoLine(label = stringResource(R.string.mac_address) + ":", value = macAddress)
                    InfoLine(label = stringResource(R.string.device_key) + ":", value = deviceKey)
                    // The expiry row always shows the generic unknown-value string, because no
                    // state field feeds it.
                    InfoLine(label = stringResource(R.string.playlist_expiry) + ":", value = stringResource(R.string.unknown_value))
                    // The branches are checked top to bottom, so a locked trial wins over any
                    // trialStatus value. The countdown applies only when trialStatus is exactly
                    // "trial" and the end time is non-null; a "trial" status with a null end time
                    // falls through to the final else.
                    val appStatus = when {
                        !isActive -> "Nicht aktiviert – Bitte auf tvportal.example aktivieren"
                        trialLocked -> "Trial abgelaufen – Gerät gesperrt, bitte Abo kaufen"
                        trialStatus == "trial" && trialEndsAt != null ->
                            try {
                                val df = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault())
                                // Everything from the first '+' on is dropped, so a positive UTC
                                // offset never reaches the pattern. DateFormat.parse(String) also
                                // ignores trailing text after the seconds, and the result is read
                                // in the device's default time zone. A string that does not match
                                // the pattern throws ParseException, which the catch turns into
                                // the generic active text.
                                val endDate = df.parse(trialEndsAt.substringBefore('+'))
                                if (endDate != null) {
                                    // The milliseconds are divided by 86,400,000 and truncated
                                    // toward zero, so only whole days count. An end 60 hours away
                                    // gives 2 ("noch 2 Tage"). An end 20 hours away gives 0, and
                                    // an end already passed gives a negative value; both show the
                                    // expired text.
                                    val daysLeft = ((endDate.time - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)).toInt()
                                    if (daysLeft > 0) "Trial: noch ${daysLeft} Tage" else "Trial abgelaufen"
                                } else "Aktiv – Streaming verfügbar"
                            } catch (_: Exception) { "Aktiv – Streaming verfügbar" }
                        // "active" and "licensed" map to the same label. Any other status, or
                        // null, shows the generic streaming text.
                        trialStatus == "active" || trialStatus == "licensed" -> "Aktiv – Lizenziert"
                        else -> "Aktiv – Streaming verfügbar"
                    }
                    InfoLine(label = "App-Status:", value = appStatus)

                    // The version label is a literal string and is not read from the package info.
                    InfoLine(label = "Version:", value = "v1.0.2")

                    Spacer(Modifier.height(12.dp))

                    // Align to end horizontally
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Try to load logo, fallback to the bundled header logo
                        val logoRes = remember {
                            // remember has no keys, so this lookup runs once while the composable
                            // stays in composition.
                            val res = context.resources
                            val pkg = context.packageName
                            // getIdentifier returns 0 when the app's package has no drawable of
                            // that name, which is what the checks below test. Because it resolves
                            // by name at runtime, these names need not exist at compile time.
                            val byStreamIPTV = res.getIdentifier("genius_tv_streamiptv", "drawable", pkg)
                            val byPlayer = res.getIdentifier("genius_tv_iptv_player", "drawable", pkg)
                            // The first name found wins. The bundled header logo gives
                            // painterResource a valid id when neither name exists.
                            when {
                                byStreamIPTV != 0 -> byStreamIPTV
                                byPlayer != 0 -> byPlayer
                                else -> R.drawable.gtv_header_logo
                            }
                        }

                        // A null contentDescription leaves the logo out of accessibility
                        // announcements.
                        Image(
                            painter = painterResource(id = logoRes),
                            contentDescription = null,
                            modifier = Modifier.width(300.dp)
                        )
                    }
                }
            }

        }
    }
}

/**
 * Shows one label and value pair 8dp apart, with the label in a muted fixed color and the value in
 * medium-weight white.
 */
@Composable
private fun InfoLine(label: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color(0xFF8B7FA3))
        Text(value, color = Color.White, fontWeight = FontWeight.Medium)
    }
}

/**
 * A standalone banner that reads no view model: isActive alone picks the background color, the
 * symbol and the German sentence.
 */
@Composable
fun StatusHeader(isActive: Boolean, macAddress: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = if (isActive) Color(0xFF1B5E20) else Color(0xFF8B5CF6)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The check mark or empty circle sits 8dp before the sentence. The row's centered
            // arrangement keeps both together in the middle of the full-width surface.
            Text(
                text = if (isActive) "✓" else "○",
                color = Color.White,
                modifier = Modifier.padding(end = 8.dp),
                fontSize = 20.sp
            )
            Text(
                text = if (isActive) "Ihre Mac adresse ist Aktiv" else "Ihre Mac adresse ist nicht Aktiv",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Shows one copyable value. context is passed in rather than read from LocalContext, and it is
 * used only in the click handler to reach the clipboard service and show the toast. fullWidth
 * stretches the column, the capsule and the inner row together; otherwise the capsule wraps its
 * content.
 */
@Composable
fun CredentialItem(
    label: String,
    value: String,
    context: Context,
    isUrl: Boolean = false,
    fullWidth: Boolean = false
) {
    val valueFontSize = 16.sp
    Column(
        modifier = if (fullWidth) Modifier.fillMaxWidth() else Modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Label for non-URL items
        if (!isUrl) {
            // URL items hide the visible label. The label is still used as the clip label, but the
            // toast leaves it out and says "URL kopiert!" instead.
            Text(
                text = label,
                color = Color(0xFF8B7FA3),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp
            )
        }
        
        // Value in a glass capsule with a copy button
        Surface(
            modifier = if (fullWidth) Modifier.fillMaxWidth() else Modifier.wrapContentWidth(),
            shape = RoundedCornerShape(16.dp),
            color = colorResource(id = R.color.gtv_glass_fill),
            border = BorderStroke(1.dp, colorResource(id = R.color.gtv_stroke_14))
        ) {
            Row(
                modifier = Modifier
                    .padding(14.dp)
                    .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the value whatever width the 32dp copy button leaves, so the
                // button keeps its size next to a long value.
                Text(
                    text = value,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = valueFontSize,
                    modifier = Modifier.weight(1f)
                )
                
                // Each tap replaces the clipboard's primary clip with a plain-text clip holding
                // value and labeled with label, then shows a short toast.
                IconButton(
                    onClick = {
                        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clipData = ClipData.newPlainText(label, value)
                        clipboardManager.setPrimaryClip(clipData)
                        android.widget.Toast.makeText(context, if (isUrl) "URL kopiert!" else "$label kopiert!", android.widget.Toast.LENGTH_SHORT).show()
                    },
                    modifier = Modifier.size(32.dp)
                ) {
                    // The icon is 16dp inside the 32dp button, and its contentDescription gives
                    // the button a spoken name for accessibility.
                    Icon(
                        imageVector = Icons.Default.ContentCopy,
                        contentDescription = "Kopieren",
                        tint = Color.White,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}
