package com.jalrolix.mocha.module.scratch_card

import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * Reads the barcode printed with a card's serial (ZXing): from each camera frame while scanning,
 * and from a taken photo. A frame without a readable barcode reports nothing; a photo without
 * one reports "".
 */
class BarcodeAnalyzer(private val onScanResult: (String) -> Unit) : ImageAnalysis.Analyzer {
    /**
     * While true, frames are dropped unread.
     */
    var skip = false
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }

    override fun analyze(image: ImageProxy) {
        try {
            if (skip) return
            // The Y plane of a YUV frame is its grey image, one byte a pixel.
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val source = PlanarYUVLuminanceSource(
                data, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            decode(source)?.let(onScanResult)
        } finally {
            image.close()
        }
    }

    fun detectSerialNumber(bitmap: Bitmap) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        onScanResult(decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)) ?: "")
    }

    private fun decode(source: LuminanceSource): String? = synchronized(reader) {
        try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }
}
