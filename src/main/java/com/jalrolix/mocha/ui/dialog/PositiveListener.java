/*
 * Single-method callback that hands a result of type T to its implementer.
 */
package com.jalrolix.mocha.ui.dialog;

public interface PositiveListener<T> {
	void onPositive(T result);
}
