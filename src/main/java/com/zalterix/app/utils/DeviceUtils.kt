package com.zalterix.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * Device-related utility functions
 */
object DeviceUtils {
    
    /**
     * Get MAC address from the device's Wi-Fi connection info
     */
    @SuppressLint("HardwareIds")
    fun getMacAddress(context: Context): String {
        return try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val macAddress = wifiInfo?.macAddress
            
            // "02:00:00:00:00:00" is a placeholder for a hidden MAC address
            // If that happens, we'll use a fallback method
            if (macAddress == null || macAddress == "02:00:00:00:00:00") {
                getFallbackMacAddress(context)
            } else {
                // Uppercased to match the fallback's format.
                macAddress.uppercase()
            }
        } catch (e: Exception) {
            getFallbackMacAddress(context)
        }
    }
    
    /**
     * Fallback method to get a MAC-like identifier
     * Uses the Android ID (or a random UUID if it is missing) to create the identifier
     */
    @SuppressLint("HardwareIds")
    private fun getFallbackMacAddress(context: Context): String {
        // If the Android ID is null, a new random UUID is used on each call, so the result then
        // differs between calls.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: UUID.randomUUID().toString()
        
        // Create a hash-based MAC-like address from Android ID
        val hash = androidId.hashString().take(12)
        
        // Format as MAC address
        return hash.chunked(2).joinToString(":").uppercase()
    }
    
    /**
     * Generate a device key from the hashed Android ID,
     * or from a random UUID if the Android ID is unavailable
     */
    @SuppressLint("HardwareIds")
    fun getDeviceKey(context: Context): String {
        return try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            
            // An empty Android ID is treated like null. The random fallback gives a different key
            // on every call.
            val identifier = if (androidId != null && androidId.isNotEmpty()) {
                // 16 hex chars are the first 8 bytes of the SHA-256 digest.
                androidId.hashString().take(16)
            } else {
                UUID.randomUUID().toString().replace("-", "").take(16)
            }
            
            identifier.uppercase()
        } catch (e: Exception) {
            UUID.randomUUID().toString().replace("-", "").take(16).uppercase()
        }
    }
    
    /**
     * Hash a string using SHA-256
     */
    private fun String.hashString(): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        // Each byte gives two lowercase hex digits, and negative bytes format unsigned, so the
        // output is always 64 chars.
        return bytes.joinToString("") { "%02x".format(it) }
    }
    
    /**
     * Get device model information
     */
    fun getDeviceModel(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL}"
    }
    
    /**
     * Get Android version
     */
    fun getAndroidVersion(): String {
        return "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }
}
