/*
 * Models the login screen's states: loading, an error message, or success with pairing,
 * subscription and trial details.
 */
package com.zalterix.app.ui.viewmodels

sealed class LoginUiState {
    object Loading : LoginUiState()
    data class Error(val message: String) : LoginUiState()
    data class Success(
        val isPaired: Boolean,
        val hasSubscription: Boolean,
        val pairingCode: String?,
        val trialStatus: String? = null,
        val trialEndsAt: String? = null,
        val trialLocked: Boolean = false
    ) : LoginUiState()
}
