/*
 * Click callbacks for the loyalty card, each with an empty default body.
 */
package com.jalrolix.mocha.module.tab_home.holder

interface LoyaltyListener {
    fun clickSelectAccount() {

    }

    fun clickAccDetail() {}
    fun clickLoyalty() {}
    fun loadBalance() {}
}
