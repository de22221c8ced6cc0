/*
 * Pairs a list of GameAppModel entries with a separate integer totalMore count.
 */
package com.jalrolix.mocha.model.home

import com.jalrolix.mocha.module.gamezone.model.GameAppModel

data class GameSection(
    val apps: List<GameAppModel>,
    val totalMore: Int
)
