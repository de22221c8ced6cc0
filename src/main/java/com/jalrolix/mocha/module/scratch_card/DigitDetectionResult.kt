package com.jalrolix.mocha.module.scratch_card

/**
 * Result of a digit detection.
 *
 * @param success Whether the detection was successful
 * @param detectedDigits Extracted digits from the image
 * @param allDetectedText All detected text from OCR
 * @param digitSequences Digit sequences found in the detected text.
 *                       Each entry contains: digits, start_position, end_position, length
 * @param confidence Detection confidence score
 * @param error Error message if detection failed
 */
data class DigitDetectionResult(
    val success: Boolean,
    val detectedDigits: String,
    val allDetectedText: String,
    val digitSequences: List<DigitSequenceInfo>?,
    val confidence: Float,
    val error: String? = null
)
