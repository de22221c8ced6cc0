package com.jalrolix.mocha.listeners;

import android.view.View;

/**
 * Click callbacks shared by the app's views and dialogs.
 */
public interface ClickListener {
    /**
     * A tap on an icon or menu entry: the view, the entry it stands for and the menu id.
     */
    interface IconListener {
        void onIconClickListener(View view, Object entry, int menuId);
    }
}
