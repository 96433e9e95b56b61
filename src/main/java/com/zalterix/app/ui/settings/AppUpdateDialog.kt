/*
 * Shows an in-app update dialog whose content follows the view model's state flow. When the dialog
 * first enters composition and the state is still Idle, it starts a check against the given URL.
 * The confirm button offers download while an update is available and install once a file is
 * ready, and shows nothing in other states. The close button resets the view model before
 * dismissing. The view model owns all state changes; this composable only reads the state and
 * forwards button presses.
 */
package com.zalterix.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalterix.app.R

/**
 * In-place update dialog:
 * check → show version → download with progress → install APK.
 */
@Composable
fun AppUpdateDialog(
    onDismiss: () -> Unit,
    updateUrl: String = "https://updates.example/storage/v1/object/public/zalterix-updates/android/update.json"
) {
    // The view model comes from the nearest ViewModelStoreOwner, so it can outlive this dialog and
    // may already hold a later state when the dialog reopens.
    val vm: AppUpdateViewModel = hiltViewModel()
    val state by vm.state.collectAsState()

    // Keyed on Unit, this effect runs once per entry into composition and does not run again when
    // the state changes.
    LaunchedEffect(Unit) {
        // Checking only from Idle means a reopened dialog does not start a second check over a
        // result, a download or a ready file.
        if (state is AppUpdateViewModel.UpdateState.Idle) {
            vm.checkForUpdate(updateUrl)
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            when (val s = state) {
                is AppUpdateViewModel.UpdateState.Available -> {
                    // The smart-cast s passes the info captured from this Available state, not
                    // from a later one.
                    TextButton(onClick = { vm.downloadUpdate(s.info) }) {
                        Text(stringResource(R.string.app_update_download))
                    }
                }
                is AppUpdateViewModel.UpdateState.ReadyToInstall -> {
                    // The dialog is dismissed as soon as installUpdate returns, whatever the
                    // install outcome.
                    TextButton(onClick = {
                        vm.installUpdate(s.file)
                        onDismiss()
                    }) {
                        Text(stringResource(R.string.app_update_install))
                    }
                }
                else -> {}
            }
        },
        dismissButton = {
            TextButton(onClick = {
                vm.reset()
                onDismiss()
            }) {
                Text(stringResource(R.string.settings_close))
            }
        },
        title = {
            Text(stringResource(R.string.app_update_title))
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The current version is read directly from the view model, so it shows in every
                // state, including Idle.
                Text(
                    text = stringResource(R.string.app_update_current_version, vm.currentVersion)
                )

                // Idle adds nothing, so before the check starts, only the version line is visible.
                when (val s = state) {
                    is AppUpdateViewModel.UpdateState.Idle -> {}

                    is AppUpdateViewModel.UpdateState.Checking -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(text = stringResource(R.string.app_update_checking))
                        }
                    }

                    is AppUpdateViewModel.UpdateState.Available -> {
                        Text(
                            text = stringResource(R.string.app_update_available, s.info.versionName)
                        )
                        // Notes that are empty or only whitespace are skipped rather than shown as
                        // a blank line.
                        if (s.info.releaseNotes.isNotBlank()) {
                            Text(
                                text = s.info.releaseNotes,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }

                    is AppUpdateViewModel.UpdateState.NoUpdate -> {
                        Text(text = stringResource(R.string.app_update_no_update))
                    }

                    is AppUpdateViewModel.UpdateState.Downloading -> {
                        // Progress is treated as a 0–100 percentage: a value of 45 gives a 0.45
                        // fill, and the same 45 appears in the text below.
                        LinearProgressIndicator(
                            progress = s.progress / 100f,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Text(text = stringResource(R.string.app_update_downloading, s.progress))
                    }

                    is AppUpdateViewModel.UpdateState.ReadyToInstall -> {
                        Text(text = stringResource(R.string.app_update_install))
                    }

                    is AppUpdateViewModel.UpdateState.Error -> {
                        // The localized prefix is joined to the raw message with ": ", so the
                        // message itself is not translated.
                        Text(text = stringResource(R.string.app_update_error) + ": " + s.message)
                    }
                }
            }
        }
    )
}
