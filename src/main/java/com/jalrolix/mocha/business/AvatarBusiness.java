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

    /**
     * The account's own avatar, sharp, into the view.
     */
    public void setMyAvatarNoBlur(android.widget.ImageView view, com.jalrolix.mocha.database.model.ReengAccount account) {
        int size = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : 200;
        com.bumptech.glide.Glide.with(view).load(getAvatarUrl(account.getLastChangeAvatar(), account.getJidNumber(), size))
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(view);
    }


    /**
     * Fetches the avatar at url and keeps it as the account's avatar file (avatar.jpg in the app's
     * files); listener (may be null) hears when it is kept.
     */
    public void downloadAndSaveAvatar(ApplicationController app, Runnable listener, String url) {
        app.getExecutorService().execute(() -> {
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                java.nio.file.Files.copy(in, new java.io.File(app.getFilesDir(), "avatar.jpg").toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                if (listener != null) listener.run();
            } catch (java.io.IOException e) {
                android.util.Log.e("AvatarBusiness", "avatar not saved: " + e.getMessage());
            }
        });
    }
}
