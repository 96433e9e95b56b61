/*
 * Chooses a light or dark theme from a private preference before creation, then inflates the main
 * layout and, on first creation only, installs the shell fragment as primary navigation fragment.
 */
package com.zalterix.app

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.repository.DeviceRepository
import com.zalterix.app.data.repository.PlaylistRepository
import com.zalterix.app.ui.shell.ShellFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var deviceRepository: DeviceRepository
    @Inject lateinit var playlistRepository: PlaylistRepository
    @Inject lateinit var prefsRepo: DevicePrefsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any stored value other than "light", or none at all, gives the dark default; setTheme
        // has to run before super.onCreate so the views inflated after it use that theme.
        val themeMode = getSharedPreferences("gtv_theme", Context.MODE_PRIVATE).getString("app_theme_override", null) ?: "dark"
        if (themeMode == "light") {
            setTheme(R.style.Theme_ZalteRix_Light)
        } else {
            setTheme(R.style.Theme_ZalteRix)
        }
        super.onCreate(savedInstanceState)
        Log.d("MainActivity", "themeMode = $themeMode")
        Toast.makeText(this, "App Design: $themeMode", Toast.LENGTH_SHORT).show()
        setContentView(R.layout.activity_main)
        // A non-null bundle means a recreation in which the fragment manager restores the shell
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // As primary navigation fragment the shell lets back pop its child back stack
            // (details pages).
            val shell = ShellFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainHost, shell)
                .setPrimaryNavigationFragment(shell)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
