package com.jalrolix.mocha.listeners;

import android.view.View;

/**
 * Click callbacks of the app's lists.
 */
public interface ClickListener {
    /**
     * A tap on an icon or menu entry: the view, its item and the entry's id.
     */
    interface IconListener {
        void onIconClickListener(View view, Object entry, int menuId);
    }
}
