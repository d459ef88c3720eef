/*
 * Encodes a string as a 214-pixel QR code with ZXing and paints its set modules into an ARGB
 * bitmap, returning null when encoding throws a WriterException.
 */
package com.evmelix.dfggcashier.utlis

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

//encode the content as a fixed-size QR code and draw it into a bitmap
object CodeUtils {
    fun create2DCode(content: String?): Bitmap? {
        val widthAndHeight: Int = 214
        try {
            val matrix =
                MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight)
            // Size is read back from the matrix rather than assumed to be 214.
            val width = matrix.width
            val height = matrix.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Unset modules keep IntArray's default 0, a fully transparent pixel, so only
                    // set ones turn black.
                    if (matrix[x, y]) {
                        pixels[y * width + x] = Color.BLACK
                    }
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }
}
