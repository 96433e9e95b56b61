/*
 * Hosts a Compose LoginScreen inside the fragment_account layout and passes it the device's MAC
 * address and key from DeviceUtils.
 */
package com.zalterix.app.ui.account

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.zalterix.app.R
import com.zalterix.app.ui.screens.LoginScreen
import com.zalterix.app.utils.DeviceUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Account section: the device's MAC, key and activation status (LoginScreen).
 */
@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment(R.layout.fragment_account) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is taken once while the view exists, because the composable content may run
        // again later on recomposition.
        val ctx = requireContext()
        view.findViewById<ComposeView>(R.id.composeView).setContent {
            LoginScreen(macAddress = DeviceUtils.getMacAddress(ctx), deviceKey = DeviceUtils.getDeviceKey(ctx))
        }
    }
}
