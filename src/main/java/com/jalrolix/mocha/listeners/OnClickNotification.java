package com.jalrolix.mocha.listeners;

import android.view.View;

import com.jalrolix.mocha.database.model.onmedia.NotificationModel;

/**
 * A tap on a notification of the list.
 */
public interface OnClickNotification {
    void onClickItem(View view, int position, NotificationModel notification);
}
