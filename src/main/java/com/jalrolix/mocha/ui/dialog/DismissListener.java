/*
 * Callback that DialogUnlink runs after its window has been dismissed.
 */
package com.jalrolix.mocha.ui.dialog;

public interface DismissListener {
    public void onDismiss();
}
