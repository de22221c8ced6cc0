/*
 * Mutable holder for an integer id, two reason strings and a string id, all empty by default.
 */
package com.jalrolix.mocha.model

class ReasonScratchCard {
    var id: Int = 0
    var reasonMm: String = ""
    var reasonEn: String = ""
    var reasonBccsId: String = ""
}
