/*
 * Declares an empty class with no fields, so its instances carry only their type.
 */
package com.jalrolix.mocha.rmlivestream.player.info_live.donate

class ReloadTopDonateEvent()
