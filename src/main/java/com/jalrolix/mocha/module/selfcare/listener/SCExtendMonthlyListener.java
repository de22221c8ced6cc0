/*
 * Declares a single no-argument callback, onConfirmExtend, for implementers to handle.
 */
package com.jalrolix.mocha.module.selfcare.listener;

public interface SCExtendMonthlyListener {
    public void onConfirmExtend();
}
