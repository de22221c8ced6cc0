package com.jalrolix.mocha.business;

import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.UrlConfigHelper;

/**
 * Where a user's avatar is fetched from: the backend's avatar of a number, at a size, versioned
 * by the avatar's last-change stamp (lavatar). A user who never set one has no url.
 */
public class AvatarBusiness {
    private final ApplicationController application;

    public AvatarBusiness(ApplicationController application) {
        this.application = application;
    }

    /**
     * "" when the number or its last-change stamp is empty (no avatar set).
     */
    public String getAvatarUrl(String lAvatar, String msisdn, int size) {
        if (TextUtils.isEmpty(lAvatar) || TextUtils.isEmpty(msisdn)) return "";
        return UrlConfigHelper.getInstance(application).getDomainFile() + "/avatar/" + msisdn
                + "?v=" + lAvatar + "&size=" + size;
    }

    /** The account's own avatar, unblurred. */
    public void setMyAvatarNoBlur(android.widget.ImageView view, com.jalrolix.mocha.database.model.ReengAccount account) {
        if (view == null || account == null) return;
        com.bumptech.glide.Glide.with(view).load(account.getAvatarPath()).circleCrop().into(view);
    }
}
