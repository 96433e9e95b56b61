/*
 * Exposes the whole update flow as one StateFlow that the dialog observes. checkForUpdate moves
 * from Checking to Available, NoUpdate or Error. downloadUpdate passes through Downloading with
 * rising progress to ReadyToInstall or Error. installUpdate passes the file on without changing
 * the state, and reset returns to Idle. The work runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package com.zalterix.app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.update.UpdateChecker
import com.zalterix.app.update.UpdateChecker.UpdateInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives AppUpdateDialog: check the update URL, download the newer APK with progress, hand it to
 * the installer.
 */
@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    private val updateChecker: UpdateChecker
) : ViewModel() {

    sealed class UpdateState {
        object Idle : UpdateState()
        object Checking : UpdateState()
        data class Available(val info: UpdateInfo) : UpdateState()
        object NoUpdate : UpdateState()
        data class Downloading(val progress: Int) : UpdateState()
        data class ReadyToInstall(val file: File) : UpdateState()
        data class Error(val message: String) : UpdateState()
    }

    /**
     * Only this class writes the state; outside code sees the read-only view.
     */
    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    val currentVersion: String get() = updateChecker.currentVersionName

    fun checkForUpdate(url: String) {
        // Set before the launch, so the UI shows Checking immediately. A null result from the
        // checker means there is no newer version and maps to NoUpdate.
        _state.value = UpdateState.Checking
        viewModelScope.launch {
            _state.value = try {
                updateChecker.checkForUpdate(url)?.let { UpdateState.Available(it) } ?: UpdateState.NoUpdate
            } catch (e: Exception) {
                // Falls back to toString when the exception has no message, so Error always
                // carries text.
                UpdateState.Error(e.message ?: e.toString())
            }
        }
    }

    fun downloadUpdate(info: UpdateInfo) {
        _state.value = UpdateState.Downloading(0)
        viewModelScope.launch {
            _state.value = try {
                // While downloadApk runs, its progress callback writes Downloading states. The
                // outer assignment happens only after the call returns, so ReadyToInstall replaces
                // the last progress value.
                UpdateState.ReadyToInstall(updateChecker.downloadApk(info) { _state.value = UpdateState.Downloading(it) })
            } catch (e: Exception) {
                UpdateState.Error(e.message ?: e.toString())
            }
        }
    }

    fun installUpdate(file: File) {
        updateChecker.installApk(file)
    }

    fun reset() {
        _state.value = UpdateState.Idle
    }
}
