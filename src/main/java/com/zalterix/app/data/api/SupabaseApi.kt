package com.zalterix.app.data.api

import com.zalterix.app.data.models.DeviceStatusResponse
import com.zalterix.app.data.models.EntitlementResponse
import com.zalterix.app.data.models.PlaylistsResponse
import com.zalterix.app.data.models.RegisterDeviceRequest
import com.zalterix.app.data.models.RegisterDeviceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Genius TV - Supabase Edge Functions API Client
 * Comunicação com o backend via Retrofit
 */
interface SupabaseApi {

    // ─── ENTITLEMENTS ───────────────────────────────────────────────────────

    /**
     * Busca o status de assinatura do dispositivo pelo device_id.
     */
    @GET("zalterix-get-entitlement")
    suspend fun getEntitlement(
        @Query("device_id") deviceId: String
    ): Response<EntitlementResponse>

    // ─── DEVICE PLAYLISTS ────────────────────────────────────────────────────

    /**
     * Lista as playlists do dispositivo (filtradas por device_id).
     */
    @GET("zalterix-device-playlists")
    suspend fun getDevicePlaylists(
        @Query("device_id") deviceId: String
    ): Response<PlaylistsResponse>

    // ─── DEVICE STATUS ────────────────────────────────────────────────────────

    /**
     * Verifica o status do dispositivo pelo device_id.
     */
    @GET("zalterix-device-status")
    suspend fun getDeviceStatus(
        @Query("device_id") deviceId: String
    ): Response<DeviceStatusResponse>

    // ─── REGISTER DEVICE ─────────────────────────────────────────────────────

    /**
     * Registra o dispositivo no Supabase.
     */
    @POST("zalterix-register-device")
    suspend fun registerDevice(
        @Body request: RegisterDeviceRequest
    ): Response<RegisterDeviceResponse>
}
