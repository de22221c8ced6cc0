package com.jalrolix.mocha.listeners;

import android.view.View;

/** Click callbacks of the app's lists and popups. */
public interface ClickListener {

    /** A tap on a popup's or an item's action: the view, the entry it is about and the action's menu id. */
    interface IconListener {
        void onIconClickListener(View view, Object entry, int menuId);
    }
}
