package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

/**
 * The announcements row of the home tab: the ticker lines, the public-chat lines, and whether
 * the daily-quest entry shows beside them.
 */
public class AnnouncementHome {
    public ArrayList<AnnouncementDetail> listAnnouncementPublicChat;
    public boolean hasDaily;
    public boolean isShowDailyQuest;
    private ArrayList<AnnouncementDetail> listAnnouncementDetail;

    public ArrayList<AnnouncementDetail> getListAnnouncementDetail() {
        return listAnnouncementDetail;
    }

    public void setListAnnouncementDetail(ArrayList<AnnouncementDetail> listAnnouncementDetail) {
        this.listAnnouncementDetail = listAnnouncementDetail;
    }
}
