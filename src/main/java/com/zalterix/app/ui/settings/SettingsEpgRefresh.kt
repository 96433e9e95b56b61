/*
 * Runs an EPG sync now through the view model and waits for its result, then shows a short toast
 * with the success or failure string.
 */
package com.zalterix.app.ui.settings

import android.content.Context
import android.widget.Toast
import com.zalterix.app.R
import com.zalterix.app.ui.viewmodels.SettingsViewModel

internal suspend fun settingsEpgRefresh(vm: SettingsViewModel, context: Context) {
    val ok = vm.syncEpgNow()
    Toast.makeText(
        context,
        if (ok) context.getString(R.string.settings_epg_refresh_success) else context.getString(R.string.settings_epg_refresh_failed),
        Toast.LENGTH_SHORT
    ).show()
}
