package com.zalterix.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.zalterix.app.di.AppModule

/**
 * QR code of the page where a playlist is added for this device.
 */
object QRCodeGenerator {

    /** The backend's add-playlist page, for the device this key and MAC name. */
    fun generateLoginUrl(mac: String, deviceKey: String): String =
        "${AppModule.BACKEND_URL}admin/playlists?device_id=$deviceKey&mac=$mac"

    /** A [sizePx] × [sizePx] black-on-white QR code of [text]. */
    fun generateQRCode(text: String, sizePx: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, sizePx, sizePx, mapOf(EncodeHintType.MARGIN to 0))
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
