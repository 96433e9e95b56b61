/*
 * Saves the theme through the view model, then shows a toast with the requested value and what it
 * reads back.
 */
package com.zalterix.app.ui.settings

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.zalterix.app.ui.viewmodels.SettingsViewModel

internal suspend fun settingsThemeSave(vm: SettingsViewModel, value: String, context: Context) {
    vm.setAppThemeBlocking(value)
    val stored = vm.debugReadThemeMode()
    Toast.makeText(context, "Saved theme=$value, stored=$stored", Toast.LENGTH_SHORT).show()
    // Only an Activity context gets recreated to apply the theme.
    val activity = context as? Activity ?: return
    activity.recreate()
}
