/*
 * Drives the login screen by registering the device, then fetching its status, entitlement and
 * trial lock, and publishing the result as a LoginUiState. Each run first resets the state to
 * Loading, so observers see progress before the outcome. Registration must succeed before status
 * is queried, and its result also supplies the pairing code.
 */
package com.zalterix.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalterix.app.data.repository.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository
) : ViewModel() {

    /**
     * Starts as Loading, and only checkDeviceStatus writes to it.
     */
    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Loading)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    init {
        checkDeviceStatus()
    }

    fun checkDeviceStatus() {
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading

            // First register device
            val registerResult = deviceRepository.registerDevice()
            // A failed registration ends the run, so status is never requested after it.
            if (registerResult.isFailure) {
                _uiState.value = LoginUiState.Error(
                    registerResult.exceptionOrNull()?.message ?: "Failed to register device"
                )
                return@launch
            }

            // Then check status
            val statusResult = deviceRepository.getDeviceStatus()
            if (statusResult.isSuccess) {
                val status = statusResult.getOrNull()
                // Comparing to true treats a null status the same as success = false, which sends
                // it to the error branch.
                if (status?.success == true) {
                    val entitlementResult = deviceRepository.getEntitlement()
                    // An entitlement failure is not fatal: getOrNull gives null, leaving
                    // trialStatus and trialEndsAt null in Success.
                    val entitlement = entitlementResult.getOrNull()
                    val trialLocked = deviceRepository.isTrialLocked()

                    // Get pairing code from registration response
                    val deviceData = registerResult.getOrNull()
                    _uiState.value = LoginUiState.Success(
                        isPaired = status.isPaired,
                        hasSubscription = status.hasSubscription,
                        pairingCode = deviceData?.pairingCode,
                        trialStatus = entitlement?.status,
                        trialEndsAt = entitlement?.endsAt,
                        trialLocked = trialLocked
                    )
                } else {
                    _uiState.value = LoginUiState.Error(status?.error ?: "Unknown error")
                }
            } else {
                _uiState.value = LoginUiState.Error(
                    statusResult.exceptionOrNull()?.message ?: "Failed to check device status"
                )
            }
        }
    }

    /**
     * Reruns the whole sequence in a new coroutine. Earlier runs are not cancelled, so whichever
     * finishes last sets the state.
     */
    fun refresh() {
        checkDeviceStatus()
    }
}
