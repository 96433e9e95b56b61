/*
 * Wraps the backend device endpoints (register, status, playlists, entitlement) as suspend calls
 * that run on the IO dispatcher and return a Result instead of throwing. Each call identifies the
 * device by the key from DeviceUtils. Successful responses also write derived state into
 * DevicePrefsRepository: the MAC and pairing code on registration, the subscription flag on
 * status, and the trial lock on entitlement. isTrialLocked reads that stored lock back. A
 * non-success response, an empty body or a thrown exception becomes a Result.failure, so prefs
 * change only after a usable body arrives.
 */
package com.zalterix.app.data.repository

import android.content.Context
import android.os.Build
import android.util.Log
import com.zalterix.app.data.api.SupabaseApi
import com.zalterix.app.data.datastore.DevicePrefsRepository
import com.zalterix.app.data.models.DeviceStatusResponse
import com.zalterix.app.data.models.EntitlementResponse
import com.zalterix.app.data.models.PlaylistsResponse
import com.zalterix.app.data.models.RegisterDeviceRequest
import com.zalterix.app.data.models.RegisterDeviceResponse
import com.zalterix.app.utils.DeviceUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@Singleton
class DeviceRepository @Inject constructor(
    private val api: SupabaseApi,
    @ApplicationContext private val context: Context,
    private val devicePrefs: DevicePrefsRepository
) {

    /**
     * Sends the device key, pseudo MAC, model and OS release. On success it stores the MAC that
     * was sent, not one from the response, together with the pairing code from the body.
     */
    suspend fun registerDevice(): Result<RegisterDeviceResponse> = withContext(Dispatchers.IO) {
        try {
            val deviceId = DeviceUtils.getDeviceKey(context)
            val pseudoMac = DeviceUtils.getMacAddress(context)
            
            val response = api.registerDevice(
                RegisterDeviceRequest(
                    deviceId = deviceId,
                    mac = pseudoMac,
                    model = Build.MODEL,
                    osVer = Build.VERSION.RELEASE
                )
            )
            
            // Both a success status and a non-null body are required. A 2xx reply with an empty
            // body therefore fails with that code, e.g. "Failed to register device: 204".
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                // Store MAC and pairing code
                devicePrefs.setMac(pseudoMac)
                devicePrefs.setPairingCode(responseBody.pairingCode)
                Result.success(responseBody)
            } else {
                Result.failure(Exception("Failed to register device: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Catches exceptions from DeviceUtils, the network call and the prefs writes alike. If
            // setPairingCode throws, the MAC written just before it stays saved.
            Result.failure(e)
        }
    }

    /**
     * Each successful call overwrites the stored subscription flag with hasSubscription, so the
     * flag follows the latest backend answer.
     */
    suspend fun getDeviceStatus(): Result<DeviceStatusResponse> = withContext(Dispatchers.IO) {
        try {
            val deviceId = DeviceUtils.getDeviceKey(context)
            val response = api.getDeviceStatus(deviceId)
            
            if (response.isSuccessful && response.body() != null) {
                val responseBody = response.body()!!
                // Update app state based on active subscription
                devicePrefs.setSubActive(responseBody.hasSubscription)
                Result.success(responseBody)
            } else {
                Result.failure(Exception("Failed to get device status: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Unlike the other fetches, this one writes nothing to prefs and only returns the body.
     */
    suspend fun getDevicePlaylists(): Result<PlaylistsResponse> = withContext(Dispatchers.IO) {
        try {
            val deviceId = DeviceUtils.getDeviceKey(context)
            val response = api.getDevicePlaylists(deviceId)
            
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to get playlists: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The backend's canStream decides unlocking. The status string only decides whether a
     * non-streaming answer locks.
     */
    suspend fun getEntitlement(): Result<EntitlementResponse> = withContext(Dispatchers.IO) {
        try {
            val deviceId = DeviceUtils.getDeviceKey(context)
            val response = api.getEntitlement(deviceId)
            
            if (response.isSuccessful && response.body() != null) {
                val entitlement = response.body()!!
                
                // Log entitlement response for debugging
                Log.d("DeviceRepository", "Entitlement response: status=${entitlement.status}, canStream=${entitlement.canStream}, reason=${entitlement.reason}")
                
                // Update trial lock state based on backend decision
                // If canStream = true, always unlock (remove trial lock)
                // If canStream = false, lock only for trial-related statuses
                if (entitlement.canStream) {
                    // Device should be unlocked
                    devicePrefs.setTrialLocked(false)
                    Log.d("DeviceRepository", "Device can stream, unlocking trial lock")
                } else {
                    // Other non-streaming statuses leave the lock state unchanged
                    val statusLower = entitlement.status.orEmpty().lowercase()
                    // The status is lowercased before matching, so "Trial_Expired" locks. A null
                    // status becomes an empty string and never locks, and a value such as
                    // "expired" leaves the stored lock as it was.
                    if (statusLower == "trial_expired" || statusLower.startsWith("trial")) {
                        // Trial-related status prevents streaming - always lock for trial
                        devicePrefs.setTrialLocked(true)
                        Log.d("DeviceRepository", "Device cannot stream and trial expired, locking")
                    }
                }
                
                Result.success(entitlement)
            } else {
                Result.failure(Exception("Failed to get entitlement: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Reads only the first value the trialLocked flow emits. Any exception during that read is
     * reported as false, which means unlocked.
     */
    suspend fun isTrialLocked(): Boolean = withContext(Dispatchers.IO) {
        try {
            val trialLocked = devicePrefs.trialLocked.first()
            trialLocked
        } catch (e: Exception) {
            false
        }
    }
}
