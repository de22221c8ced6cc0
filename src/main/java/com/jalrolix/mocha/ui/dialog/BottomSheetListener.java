package com.jalrolix.mocha.ui.dialog;

/**
 * Receives a tapped entry's action id and its attached object.
 */
public interface BottomSheetListener {
    void onItemClick(int itemId, Object obj);
}
