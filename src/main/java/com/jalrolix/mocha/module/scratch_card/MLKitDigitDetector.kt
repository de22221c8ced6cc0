package com.jalrolix.mocha.module.scratch_card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import java.util.regex.Matcher
import java.util.regex.Pattern

class MLKitDigitDetector {

    companion object {
        private const val TAG = "MLKitDigitDetector"
    }

    /**
     * This single client serves all detection methods and stays open until cleanup().
     */
    private val textRecognizer: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    /**
     * Detect digits from a bitmap image using ML Kit with coroutines
     * @param bitmap The bitmap to analyze
     * @return Result containing the detected 11-digit string or error message
     */
    suspend fun detectDigitsFromBitmap(bitmap: Bitmap): Result<String> {
        return try {
            val processedBitmap = preprocessBitmap(bitmap)

            // Create InputImage from bitmap
            val image = InputImage.fromBitmap(processedBitmap, 0)

            // Process the image using coroutines
            val visionText = textRecognizer.process(image).await()

            // Extract and validate digits from the recognized text
            val recognizedText = visionText.text
            // extractDigitsFromText returns "" when nothing matches, and the length check below
            // rejects that empty string.
            val digits = extractDigitsFromText(recognizedText)

            if (isValidDigitSequence(digits)) {
                Log.d(TAG, "Successfully detected 11 digits: $digits")
                Result.success(digits)
            } else {
                val error = "Could not detect exactly 11 digits. Found: '$digits' (${digits.length} digits)"
                Log.w(TAG, error)
                Result.failure(Exception(error))
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = "Error during ML Kit text recognition: ${e.message}"
            Log.e(TAG, errorMessage, e)
            // The failure carries the original exception, not the composed message. Every error
            // but cancellation, which is rethrown above, ends up here, including one raised while
            // preprocessing.
            Result.failure(e)
        }
    }

    /**
     * Detect digits from a bitmap image using ML Kit with callback
     * @param bitmap The bitmap to analyze
     * @param callback Callback with detected digits or error
     */
    fun detectDigitsFromBitmap(bitmap: Bitmap, callback: DigitDetectionCallback) {
        try {
            val processedBitmap = preprocessBitmap(bitmap)

            // Create InputImage from bitmap
            val image = InputImage.fromBitmap(processedBitmap, 0)

            // Process the image
            val task: Task<Text> = textRecognizer.process(image)

            // These listeners run when the recognition task completes, after this method has
            // returned. The catch below only covers preprocessing and submitting the task.
            task.addOnSuccessListener { visionText ->
                val recognizedText = visionText.text
                val digits = extractDigitsFromText(recognizedText)

                if (isValidDigitSequence(digits)) {
                    Log.d(TAG, "Successfully detected 11 digits: $digits")
                    callback.onDigitsDetected(digits)
                } else {
                    val error = "Could not detect exactly 11 digits. Found: '$digits' (${digits.length} digits)"
                    Log.w(TAG, error)
                    callback.onError(error)
                }

            }.addOnFailureListener { e ->
                val errorMessage = "ML Kit text recognition failed: ${e.message}"
                Log.e(TAG, errorMessage, e)
                // Recognition failures and invalid digit counts both reach the caller through
                // onError as plain strings.
                callback.onError("Text recognition failed: ${e.message}")
            }

        } catch (e: Exception) {
            val errorMessage = "Error preparing image for ML Kit: ${e.message}"
            Log.e(TAG, errorMessage, e)
            callback.onError("Image processing failed: ${e.message}")
        }
    }

    /**
     * Detect digits with detailed information including confidence and positions
     * @param bitmap The bitmap to analyze
     * @return DigitDetectionResult with detailed information
     */
    suspend fun detectDigitsWithDetails(bitmap: Bitmap): DigitDetectionResult {
        return try {
            val processedBitmap = preprocessBitmap(bitmap)
            val image = InputImage.fromBitmap(processedBitmap, 0)

            val visionText = textRecognizer.process(image).await()
            
            // Look specifically for 11-digit sequences in text blocks
            val elementDigitSequences = visionText.textBlocks
                .filter { block -> 
                    val blockText = block.text
                    // Only a block whose whole text is 11 digit characters counts. A block with
                    // spaces, line breaks or any other character is skipped, even if it contains
                    // 11 digits.
                    blockText.length == 11 && blockText.all { it.isDigit() }
                }
                .map { block -> block.text }
            
            val detectedDigits = if (elementDigitSequences.isNotEmpty()) {
                elementDigitSequences.first() // Take the first 11-digit sequence found
            } else {
                null
            }

            DigitDetectionResult(
                detectedDigits != null,
                detectedDigits ?: "",
                "",
                null,
                if (detectedDigits != null) 1.0f else 0.0f // Perfect confidence for exact 11-digit match
            )

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Error in detailed detection: ${e.message}", e)
            DigitDetectionResult(
                false,
                "",
                "",
                emptyList(),
                0.0f,
                e.message
            )
        }
    }

    /**
     * Preprocess the bitmap to improve OCR accuracy
     * @param originalBitmap The original bitmap
     * @return Processed bitmap optimized for digit detection
     */
    private fun preprocessBitmap(originalBitmap: Bitmap): Bitmap {
        // Create a copy to work with
        val workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        
        // Apply minimal processing to enhance text recognition
        val enhancedBitmap = increaseContrast(workingBitmap, 1.3f)
        // Brightening runs after the contrast step, so the +20 shift is not itself stretched by
        // the contrast factor. Channels pushed past 255 are clamped by the colour filter.
        val brightenedBitmap = adjustBrightness(enhancedBitmap, 20)
        
        // Scale up for better OCR if the image is too small
        return if (brightenedBitmap.width < 200 || brightenedBitmap.height < 50) {
            // Images narrower than 200 px or shorter than 50 px are enlarged threefold, e.g.
            // 150x40 becomes 450x120. Either dimension alone triggers it.
            val scaleFactor = 3.0f
            Bitmap.createScaledBitmap(
                brightenedBitmap, 
                (brightenedBitmap.width * scaleFactor).toInt(),
                (brightenedBitmap.height * scaleFactor).toInt(), 
                true
            )
        } else {
            brightenedBitmap
        }
    }

    /**
     * Increase contrast of the bitmap
     */
    private fun increaseContrast(bitmap: Bitmap, contrast: Float): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        
        val contrastMatrix = ColorMatrix().apply {
            set(floatArrayOf(
                contrast, 0f, 0f, 0f, (-0.5f * contrast + 0.5f) * 255f,
                0f, contrast, 0f, 0f, (-0.5f * contrast + 0.5f) * 255f,
                0f, 0f, contrast, 0f, (-0.5f * contrast + 0.5f) * 255f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
        
        paint.colorFilter = ColorMatrixColorFilter(contrastMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * Adjust brightness of the bitmap
     */
    private fun adjustBrightness(bitmap: Bitmap, brightness: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        
        val brightnessMatrix = ColorMatrix().apply {
            set(floatArrayOf(
                1f, 0f, 0f, 0f, brightness.toFloat(),
                0f, 1f, 0f, 0f, brightness.toFloat(),
                0f, 0f, 1f, 0f, brightness.toFloat(),
                0f, 0f, 0f, 1f, 0f
            ))
        }
        
        paint.colorFilter = ColorMatrixColorFilter(brightnessMatrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * Extract exactly 11 consecutive digits from recognized text
     * @param text The text recognized by ML Kit
     * @return The 11-digit string if found, empty string otherwise
     */
    private fun extractDigitsFromText(text: String): String {
        // Only work with pure digits - no spaces, separators, or other characters
        
        // Look for exactly 11 consecutive digits using regex
        return findSerial11Digits(text) ?: ""
    }

    /**
     * Find 11 consecutive digits using regex
     */
    private fun findSerial11Digits(text: String): String? {
        // Regex pattern to find exactly 11 consecutive digits
        val pattern = "(?<!\\d)\\d{11}(?!\\d)"
        val regex = Pattern.compile(pattern)
        val matcher: Matcher = regex.matcher(text)
        
        if (matcher.find()) {
            // A longer run does not match. For "123456789012", nothing is returned.
            val serial = matcher.group()
            Log.d(TAG, "Found 11 consecutive digits: '$serial' at position ${matcher.start()}-${matcher.end()}")
            return serial
        }
        
        Log.d(TAG, "No 11 consecutive digits found in text: '$text'")
        return null
    }

    /**
     * Find all sequences of consecutive digits in the text
     */
    private fun findDigitSequences(text: String): List<DigitSequenceInfo> {
        val sequences = mutableListOf<DigitSequenceInfo>()
        
        // Regex pattern to find all sequences of digits
        val pattern = "\\d+"
        val regex = Pattern.compile(pattern)
        val matcher: Matcher = regex.matcher(text)
        
        while (matcher.find()) {
            val digits = matcher.group()
            val start = matcher.start()
            val end = matcher.end()
            
            sequences.add(DigitSequenceInfo(digits, start, end, digits.length))
        }
        
        Log.d(TAG, "Found ${sequences.size} digit sequences: ${sequences.map { "${it.digits}(${it.length})" }}")
        
        // Return sequences sorted by length (longest first)
        return sequences.sortedByDescending { it.length }
    }

    /**
     * Find the best match for an 11-digit sequence
     */
    private fun findBest11DigitMatch(sequences: List<DigitSequenceInfo>, allDigits: String): String? {
        // First priority: Find exact 11-digit sequence
        for (seq in sequences) {
            // Only an exact length of 11 qualifies. A 12-digit run is never trimmed to fit.
            if (seq.length == 11) {
                Log.d(TAG, "Found exact 11-digit sequence: '${seq.digits}' at position ${seq.startPosition}")
                return seq.digits
            }
        }
        
        Log.d(TAG, "No exact 11-digit sequence found. Available sequences: ${sequences.map { "${it.digits}(${it.length})" }}")
        
        // Return null if no exact 11-digit sequence found
        return null
    }

    /**
     * Calculate confidence score based on digit quality and context
     */
    private fun calculateConfidence(digits: String, originalText: String): Float {
        // The ratio is measured against the text with all whitespace removed. For "Serial:
        // 12345678901" it is 11/18, about 0.61. A non-11 length halves the score.
        val baseConfidence = digits.length.toFloat() / originalText.replace("\\s".toRegex(), "").length
        val lengthBonus = if (digits.length == 11) 1.0f else 0.5f
        
        return (baseConfidence * lengthBonus).coerceIn(0.0f, 1.0f)
    }

    /**
     * Validate that the extracted digits form a valid 11-digit sequence
     * @param digits The extracted digit string
     * @return true if exactly 11 digits, false otherwise
     */
    private fun isValidDigitSequence(digits: String): Boolean {
        // Java's \d matches only ASCII 0-9 here, so this check is stricter than Char.isDigit().
        return digits.length == 11 && digits.matches("\\d{11}".toRegex())
    }

    /**
     * Clean up resources
     */
    fun cleanup() {
        // Closes the recognizer that every detection method shares.
        textRecognizer.close()
    }

    /**
     * Callback interface for digit detection results
     */
    interface DigitDetectionCallback {
        /**
         * Receives a string that has already passed the 11-digit check.
         */
        fun onDigitsDetected(digits: String)
        fun onError(error: String)
    }
}
