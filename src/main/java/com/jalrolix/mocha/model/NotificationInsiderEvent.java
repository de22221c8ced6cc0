/*
 * Event that bundles a list of notification models with a count of new notifications. The count
 * stays 0 when the one-argument constructor is used. The list reference is stored as passed, not
 * copied.
 */
package com.jalrolix.mocha.model;

import com.jalrolix.mocha.database.model.onmedia.NotificationModel;

import java.util.ArrayList;

public class NotificationInsiderEvent {
    private ArrayList<NotificationModel> data;
    private int totalNewNotify = 0;

    public NotificationInsiderEvent(ArrayList<NotificationModel> data) {
        this.data = data;
    }

    public NotificationInsiderEvent(ArrayList<NotificationModel> data, int totalNewNotify) {
        this.data = data;
        this.totalNewNotify = totalNewNotify;
    }

    public ArrayList<NotificationModel> getData() {
        return data;
    }

    public int getTotalNewNotify() {
        return totalNewNotify;
    }
}
