package com.jalrolix.mocha.model.home;

/**
 * The special-voucher row of the home feed.
 */
public class ItemVoucherHome {
}
