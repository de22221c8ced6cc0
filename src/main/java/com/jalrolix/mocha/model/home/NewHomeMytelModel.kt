/*
 * Wraps a non-null ResultData payload with a success flag, code and message.
 */
package com.jalrolix.mocha.model.home

data class NewHomeMytelModel(
    val success: Boolean,
    val result: ResultData,
    val code: String,
    val message: String
)
