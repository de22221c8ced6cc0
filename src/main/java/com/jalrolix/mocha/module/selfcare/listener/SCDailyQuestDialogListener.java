/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.jalrolix.mocha.module.selfcare.listener;

public interface SCDailyQuestDialogListener {
}
