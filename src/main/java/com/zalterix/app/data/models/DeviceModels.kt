/*
 * Request and response shapes for device registration, pairing status and streaming entitlement; a
 * nullable field holds null when a response leaves it out.
 */
package com.zalterix.app.data.models

data class RegisterDeviceRequest(
    val deviceId: String,
    val mac: String,
    val model: String,
    val osVer: String
)

data class RegisterDeviceResponse(val pairingCode: String)

data class DeviceStatusResponse(
    val success: Boolean,
    val isPaired: Boolean,
    val hasSubscription: Boolean,
    val error: String? = null
)

data class EntitlementResponse(
    val status: String?,
    val canStream: Boolean,
    val reason: String?,
    val endsAt: String?
)
