/*
 * Groups announcements, a daily-quest flag, two banners, and app and game sections.
 */
package com.jalrolix.mocha.model.home

import com.jalrolix.mocha.module.selfcare.model.SCBanner
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail

/**
 * Only announcements and isDailyQuest are non-null; callers must handle null banners and sections.
 */
data class ResultData(
    val announcements: ArrayList<AnnouncementDetail>,
    val isDailyQuest: Boolean,
    val fullBanner: SCBanner?,
    val homeBanner: SCBanner?,
    val homeApp: AppSection?,
    val gameApp: GameSection?
)
