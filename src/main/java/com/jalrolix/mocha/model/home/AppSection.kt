/*
 * Pairs a list of ItemMoreHome entries with a separate integer totalMore count.
 */
package com.jalrolix.mocha.model.home

data class AppSection(
    val apps: List<ItemMoreHome>,
    val totalMore: Int
)
