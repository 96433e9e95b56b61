/*
 * Starts MainActivity and lets it settle so the shell and its Live page exist, creates a
 * SplashActivity, then compares their injected fields by identity with the application's. Shared
 * repositories, preferences and the player manager must be the same instances everywhere, the
 * page's view model must be the one its ViewModelProvider holds, and WorkManager's configured
 * factory must be the app's own and able to build a SyncWorker.
 */
package com.zalterix.app

import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.zalterix.app.ui.live.LiveFragment
import com.zalterix.app.ui.live.LiveViewModel
import com.zalterix.app.ui.shell.ShellFragment
import com.zalterix.app.work.SyncWorker
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The hand-written component injects the app, its activities, the shell's fragments and WorkManager's workers. */
@RunWith(RobolectricTestRunner::class)
class DiTest {
    @Test
    fun appActivitiesShellAndWorkersShareOneGraph() {
        Stubs.start()
        Launch.device()
        val app = RuntimeEnvironment.getApplication() as ZalteRixApp
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One idle round lets the shell add its child pages before they are looked up.
        Launch.idle()
        val shell = main.supportFragmentManager.findFragmentById(R.id.mainHost) as ShellFragment
        // single() fails unless exactly one LiveFragment is among the shell's children.
        val live = shell.childFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        // Only create is run for the splash; the checks below need nothing later in its lifecycle.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()

        assertSame(app.prefs, main.prefsRepo)
        assertSame(app.prefs, shell.prefsRepo)
        assertSame(app.prefs, live.prefsRepo)
        assertSame(main.playlistRepository, live.playlistRepository)
        assertSame(main.playlistRepository, splash.playlistRepository)
        assertSame(main.deviceRepository, splash.deviceRepository)
        assertSame(splash.channelRepository, live.channelRepository)
        assertSame(shell.playerManager, live.playerManager)
        assertNotNull(live.epgDao)
        // by viewModels() goes through the component's factory (LiveViewModel has no no-argument constructor).
        assertSame(live.viewModel, ViewModelProvider(live)[LiveViewModel::class.java])
        // WorkManager's configuration builds the worker through the app's HiltWorkerFactory.
        val factory = app.workManagerConfiguration.workerFactory
        assertSame(app.workerFactory, factory)
        // build returns whatever the factory makes, so its class shows the factory knows
        // SyncWorker.
        assertSame(SyncWorker::class.java, TestListenableWorkerBuilder<SyncWorker>(app).setWorkerFactory(factory).build().javaClass)
    }
}
