package com.jalrolix.mocha.module.scratch_card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageProxy
import java.util.regex.Pattern

/**
 * Native text recognition implementation without external dependencies.
 * This uses pattern matching and image analysis to extract 11-digit numbers.
 */
class NativeTextRecognizer {

    /**
     * Processes an ImageProxy and returns the most likely 11-digit number with coordinates
     */
    fun read11DigitNumberFromImageProxy(imageProxy: ImageProxy): DigitResult? {
        return try {
            // Get RGB data from ImageProxy
            val pixelData = extractPixelDataFromImageProxy(imageProxy)
            val detectedNumbers = extractNumbersFromPixelData(pixelData, imageProxy.width, imageProxy.height)

            // extractNumbersFromPixelData always returns an empty list, so best11Digit is null
            // here.
            val best11Digit = findBest11DigitNumber(detectedNumbers)
            best11Digit?.let { num ->
                DigitResult(
                    number = num.number,
                    confidence = num.confidence,
                    boundingBox = num.boundingBox,
                    isValid = validate11DigitNumber(num.number),
                    allDetectedNumbers = detectedNumbers.filter { it.digitCount >= 8 }
                )
            }
        } catch (e: Exception) {
            // Any exception is logged and becomes null, the same result as finding no number.
            Log.e("NativeTextRecognizer", "Error processing ImageProxy", e)
            null
        }
    }

    /**
     * Processes the image and returns the most likely 11-digit number with coordinates
     */
    fun read11DigitNumber(bitmap: Bitmap): DigitResult? {
        return try {
            // Pre-process the image for better text recognition
            val processedBitmap = preprocessImageForOCR(bitmap)

            // Extract potential numbers from horizontal strips
            val detectedNumbers = extractNumbersUsingPatterns(processedBitmap)

            // Filter and find the best 11-digit number
            val best11Digit = findBest11DigitNumber(detectedNumbers)

            best11Digit?.let { num ->
                DigitResult(
                    number = num.number,
                    confidence = num.confidence,
                    boundingBox = num.boundingBox,
                    isValid = validate11DigitNumber(num.number),
                    allDetectedNumbers = detectedNumbers.filter { it.digitCount >= 8 }
                )
            }
        } catch (e: Exception) {
            Log.e("NativeTextRecognizer", "Error processing image", e)
            null
        }
    }

    /**
     * Grayscale runs first so the contrast matrix sees equal R, G and B. Each step draws into a
     * new bitmap, so the caller's bitmap is not changed.
     */
    private fun preprocessImageForOCR(bitmap: Bitmap): Bitmap {
        // Apply various image enhancements
        var enhanced = bitmap

        // 1. Convert to grayscale
        enhanced = toGrayscale(enhanced)

        // 2. Enhance contrast
        enhanced = enhanceContrast(enhanced)

        // 3. Apply sharpening
        enhanced = sharpenImage(enhanced)

        return enhanced
    }

    private fun toGrayscale(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val grayscaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(grayscaleBitmap)
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = filter
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return grayscaleBitmap
    }

    private fun enhanceContrast(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val enhanced = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(enhanced)
        val paint = Paint()
        // Each channel becomes 1.5 * v - 50, clamped to 0..255 by the filter. 100 stays 100, 128
        // becomes 142, anything under about 34 becomes 0 and above about 203 becomes 255.
        val colorMatrix = ColorMatrix(floatArrayOf(
            1.5f, 0f, 0f, 0f, -50f,  // Red
            0f, 1.5f, 0f, 0f, -50f,  // Green
            0f, 0f, 1.5f, 0f, -50f,  // Blue
            0f, 0f, 0f, 1f, 0f       // Alpha
        ))
        val filter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = filter
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return enhanced
    }

    private fun sharpenImage(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val sharpened = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Sharpening kernel
        val kernel = arrayOf(
            intArrayOf(0, -1, 0),
            intArrayOf(-1, 5, -1),
            intArrayOf(0, -1, 0)
        )

        val result = IntArray(width * height)

        // The outer one-pixel border keeps the array's 0, which is transparent black.
        // recognizeDigitInSegment reads that as dark.
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                var sumR = 0
                var sumG = 0
                var sumB = 0

                for (ky in 0..2) {
                    for (kx in 0..2) {
                        // The kernel weights sum to 1, so flat areas keep their value: centre 100
                        // with neighbours 100 gives 500 - 400 = 100.
                        val pixel = pixels[(y + ky - 1) * width + (x + kx - 1)]
                        val weight = kernel[ky][kx]

                        // Alpha is not read; every written pixel is forced opaque below.
                        sumR += (pixel shr 16 and 0xFF) * weight
                        sumG += (pixel shr 8 and 0xFF) * weight
                        sumB += (pixel and 0xFF) * weight
                    }
                }

                // Clamp values
                sumR = maxOf(0, minOf(255, sumR))
                sumG = maxOf(0, minOf(255, sumG))
                sumB = maxOf(0, minOf(255, sumB))

                result[y * width + x] = (0xFF shl 24) or (sumR shl 16) or (sumG shl 8) or sumB
            }
        }

        sharpened.setPixels(result, 0, width, 0, 0, width, height)
        return sharpened
    }

    private fun extractNumbersUsingPatterns(bitmap: Bitmap): List<DetectedNumber> {
        val detectedNumbers = mutableListOf<DetectedNumber>()

        // Define different regions of the image to analyze
        val segmentHeight = bitmap.height / 20 // Analyze in horizontal strips
        val segmentWidth = bitmap.width

        // Strips are bitmap.height / 20 rows tall and start every half strip, so each row falls in
        // two strips. For height 1000 that is 50-row strips starting at 0, 25, …, 925. Below 40
        // rows the step is 0, and `step` throws IllegalArgumentException, which read11DigitNumber
        // turns into null.
        for (startY in 0 until bitmap.height - segmentHeight step segmentHeight / 2) {
            val endY = minOf(startY + segmentHeight, bitmap.height)
            val segment = Bitmap.createBitmap(bitmap, 0, startY, segmentWidth, endY - startY)

            // Scan this segment for number patterns
            val segmentNumbers = scanStripForNumbers(segment, startY)
            detectedNumbers.addAll(segmentNumbers)
        }

        // Overlapping strips can report the same digits twice. distinctBy keeps the first, topmost
        // box.
        return detectedNumbers.distinctBy { it.number }
    }

    private fun scanStripForNumbers(stripBitmap: Bitmap, offsetY: Int): List<DetectedNumber> {
        val numbers = mutableListOf<DetectedNumber>()

        // Use simple pattern recognition for digits
        val stripText = extractTextFromStrip(stripBitmap)

        // Find sequences of digits
        // Blank columns inside a run do not split it; they only keep its place.
        val digitPattern = Pattern.compile("\\d[\\d ]*\\d")
        val matcher = digitPattern.matcher(stripText)

        // Each character of the strip text stands for one of its 20 columns, so a match's start
        // and end give its horizontal place.
        while (matcher.find()) {
            val number = matcher.group().replace(" ", "")
            if (number.length < 8) continue
            val confidence = calculateConfidence(number, stripBitmap)

            // Calculate approximate bounding box
            val boundingBox = Rect(
                matcher.start() * (stripBitmap.width / 20), // Column width
                offsetY,
                matcher.end() * (stripBitmap.width / 20),
                offsetY + stripBitmap.height
            )

            numbers.add(DetectedNumber(number, confidence, boundingBox, number.length))
        }

        return numbers
    }

    private fun extractTextFromStrip(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        // Simple digit recognition using pixel patterns
        val textBuilder = StringBuilder()
        // Each of the 20 columns yields one character, a blank one where no digit is recognised,
        // so the string is 20 long. The width % 20 rightmost pixels are never examined.
        val segments = 20
        val segmentWidth = bitmap.width / segments

        for (i in 0 until segments) {
            val startX = i * segmentWidth
            val endX = minOf(startX + segmentWidth, bitmap.width)

            val digit = recognizeDigitInSegment(pixels, bitmap.width, bitmap.height, startX, endX)
            textBuilder.append(digit ?: ' ')
        }

        return textBuilder.toString()
    }

    private fun recognizeDigitInSegment(pixels: IntArray, width: Int, height: Int, startX: Int, endX: Int): Char? {
        // Simple heuristic based on dark pixel patterns
        var darkPixelCount = 0
        var totalPixels = 0

        for (y in 0 until height) {
            for (x in startX until endX) {
                val pixel = pixels[y * width + x]
                val gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3

                if (gray < 128) darkPixelCount++
                totalPixels++
            }
        }

        // If a column is 0 pixels wide (strip narrower than 20), density is NaN. Every comparison
        // below is then false, so it yields null.
        val density = darkPixelCount.toFloat() / totalPixels

        // Very basic digit recognition based on pixel density
        return when {
            density < 0.1 -> null // Likely space or noise
            density > 0.7 -> '8' // Very dense
            density > 0.5 -> '0' // Medium-dense
            density > 0.3 -> '1' // Light
            else -> null
        }
    }

    /**
     * Possible results are 0.5, 0.7, 0.8 and 1.0, so the cap never lowers a value.
     */
    private fun calculateConfidence(number: String, bitmap: Bitmap): Float {
        // Simple confidence calculation based on pattern characteristics
        var confidence = 0.5f

        // 11-digit numbers get a higher base confidence
        confidence += when (number.length) {
            11 -> 0.3f
            else -> 0f
        }

        // Check for balanced digit distribution
        if (hasGoodDigitPattern(number)) {
            confidence += 0.2f
        }

        return confidence.coerceAtMost(1f)
    }

    private fun hasGoodDigitPattern(number: String): Boolean {
        val digitCounts = number.groupingBy { it }.eachCount()
        val maxCount = digitCounts.values.maxOrNull() ?: 0

        // Avoid numbers with too many repeated digits
        return maxCount <= number.length / 2
    }

    /**
     * Ranks length 11 highest, then any length of 10 or more (12 ranks with 10), then 8 to 9.
     * Within a rank, higher confidence wins, then more digits.
     */
    private fun findBest11DigitNumber(numbers: List<DetectedNumber>): DetectedNumber? {
        val validNumbers = numbers.filter { it.digitCount >= 8 }

        // Prioritize 11-digit numbers, then by confidence, then by digit count
        return validNumbers.maxWithOrNull(
            compareBy<DetectedNumber> { num ->
                when {
                    num.digitCount == 11 -> 3
                    num.digitCount >= 10 -> 2
                    else -> 1
                }
            }.thenBy { it.confidence }
                .thenBy { it.digitCount }
        )
    }

    private fun validate11DigitNumber(number: String): Boolean {
        // True only for exactly 11 characters, all digits. A shorter chosen match still comes
        // back, marked invalid.
        return number.length == 11 && number.all { it.isDigit() }
    }

    /**
     * digitCount is always set to number.length where these are built.
     */
    data class DetectedNumber(
        val number: String,
        val confidence: Float,
        val boundingBox: Rect,
        val digitCount: Int
    )

    data class DigitResult(
        val number: String,
        val confidence: Float,
        val boundingBox: Rect,
        val isValid: Boolean,
        val allDetectedNumbers: List<DetectedNumber>
    )

    /**
     * Extracts grayscale pixel data from ImageProxy
     */
    private fun extractPixelDataFromImageProxy(imageProxy: ImageProxy): IntArray {
        return when (imageProxy.format) {
            // Only the Y (luma) plane is read; the chroma planes are ignored.
            ImageFormat.YUV_420_888 -> extractFromYUV420(imageProxy)
            else -> extractFromGenericFormat(imageProxy)
        }
    }

    private fun extractFromYUV420(imageProxy: ImageProxy): IntArray {
        val yBuffer = imageProxy.planes[0].buffer
        val ySize = yBuffer.remaining()
        val pixelStride = imageProxy.planes[0].pixelStride
        val rowStride = imageProxy.planes[0].rowStride

        val width = imageProxy.width
        val height = imageProxy.height
        val pixels = IntArray(width * height)

        // Convert Y plane to grayscale pixels
        val yArray = ByteArray(ySize)
        yBuffer.get(yArray)

        var pixelIndex = 0
        for (y in 0 until height) {
            val rowStart = y * rowStride
            for (x in 0 until width) {
                // The Y array must hold at least (height - 1) * rowStride + (width - 1) *
                // pixelStride + 1 bytes, or indexing throws.
                val yValue = yArray[rowStart + x * pixelStride].toInt() and 0xFF
                pixels[pixelIndex++] = (0xFF shl 24) or (yValue shl 16) or (yValue shl 8) or yValue
            }
        }

        return pixels
    }

    private fun extractFromGenericFormat(imageProxy: ImageProxy): IntArray {
        val buffer = imageProxy.planes[0].buffer
        val width = imageProxy.width
        val height = imageProxy.height
        val pixels = IntArray(width * height)

        val pixelStride = imageProxy.planes[0].pixelStride
        val rowStride = imageProxy.planes[0].rowStride
        // Only the first byte of each pixel is kept as gray. For width 640, pixelStride 4 and
        // rowStride 2560, the padding is 0.
        val rowPadding = rowStride - pixelStride * width

        var bufferIndex = 0
        var pixelIndex = 0

        for (y in 0 until height) {
            for (x in 0 until width) {
                // The absolute get leaves the buffer position unchanged.
                val value = buffer.get(bufferIndex).toInt() and 0xFF
                pixels[pixelIndex] = (0xFF shl 24) or (value shl 16) or (value shl 8) or value
                pixelIndex++
                bufferIndex += pixelStride
            }
            bufferIndex += rowPadding
        }

        return pixels
    }

    /**
     * Copies the center strip of the pixel data; no numbers are detected from it yet,
     * so the returned list is always empty
     */
    private fun extractNumbersFromPixelData(pixels: IntArray, width: Int, height: Int): List<DetectedNumber> {
        val numbers = mutableListOf<DetectedNumber>()

        // Focus on center region where numbers are expected
        val centerY = height / 2
        // Height 480 gives centerY 240 and scanHeight 60, so rows 210 to 269 are copied.
        val scanHeight = height / 8
        val startY = maxOf(0, centerY - scanHeight / 2)
        val endY = minOf(height, centerY + scanHeight / 2)

        val centerStrip = IntArray((endY - startY) * width)
        var stripIndex = 0

        for (y in startY until endY) {
            for (x in 0 until width) {
                centerStrip[stripIndex++] = pixels[y * width + x]
            }
        }

        return numbers
    }
}
