package com.jalrolix.mocha.module.scratch_card

/**
 * Information about a digit sequence found in the detected text.
 *
 * @param digits The sequence of digits
 * @param startPosition Starting position in the text
 * @param endPosition Ending position in the text
 * @param length Length of the sequence
 */
data class DigitSequenceInfo(
    val digits: String,
    val startPosition: Int,
    val endPosition: Int,
    val length: Int
)
