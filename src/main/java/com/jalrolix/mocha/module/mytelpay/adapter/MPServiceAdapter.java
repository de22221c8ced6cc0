package com.jalrolix.mocha.module.mytelpay.adapter;

/**
 * The list of the mobile-money wallet's services on the account card (kept by the card; the
 * services are shown by the wallet's own screens).
 */
public class MPServiceAdapter {
}
