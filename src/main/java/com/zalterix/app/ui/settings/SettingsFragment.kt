/*
 * Hosts the Compose settings screen in the layout's ComposeView. SettingsScreen gets its
 * SettingsViewModel from hiltViewModel, so the fragment holds no state of its own.
 */
package com.zalterix.app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.zalterix.app.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Settings section: hosts the Compose settings screen.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ComposeView>(R.id.composeView).setContent { SettingsScreen() }
    }
}
