package com.jalrolix.mocha.module.selfcare.announcement;

import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;

import java.util.ArrayList;

/**
 * Receives the announcements (AnnouncementApi), or the failure's code and message.
 */
public class AnnouncementApiLister {

    public void onDone(ArrayList<AnnouncementDetail> list) {
    }

    public void onFail(int code, String msg) {
    }
}
