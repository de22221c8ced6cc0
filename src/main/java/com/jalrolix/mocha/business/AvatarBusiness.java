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


    /**
     * The same address with the backend's check value of the avatar, when it has one.
     */
    public String getAvatarUrl(String lAvatar, String msisdn, int size, String avatarVerify) {
        String url = getAvatarUrl(lAvatar, msisdn, size);
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(avatarVerify) ? url : url + "&verify=" + avatarVerify;
    }

    /**
     * Keeps the account's avatar on the device (a JPEG in the app's files, named by its stamp) and makes it the
     * account's avatar path; with save, the account is stored.
     */
    public void saveMyAvatar(android.graphics.Bitmap bitmap, String lastChangeAvatar, boolean save) {
        com.jalrolix.mocha.database.model.ReengAccount account = application.getReengAccountBusiness().getCurrentAccount();
        if (account == null || bitmap == null) return;
        java.io.File file = new java.io.File(application.getFilesDir(), "avatar_" + lastChangeAvatar + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            com.jalrolix.mocha.util.Log.e("AvatarBusiness", "Exception", e);
            return;
        }
        account.setAvatarPath(file.getAbsolutePath());
        if (save) application.getReengAccountBusiness().updateReengAccount(account);
    }

    /**
     * A user's avatar in OnMedia's lists: the image from the url, or, without one, the first letter of the
     * name (or of the number) over the placeholder.
     */
    public void setAvatarOnMedia(android.widget.ImageView image, android.widget.TextView text, String url,
                                 String msisdn, String name, int size) {
        if (TextUtils.isEmpty(url)) {
            String label = TextUtils.isEmpty(name) ? msisdn : name;
            text.setText(TextUtils.isEmpty(label) ? "" : label.substring(0, 1).toUpperCase(java.util.Locale.ROOT));
            text.setVisibility(android.view.View.VISIBLE);
            com.bumptech.glide.Glide.with(image).clear(image);
            image.setImageDrawable(null);
        } else {
            text.setVisibility(android.view.View.GONE);
            com.bumptech.glide.Glide.with(image).load(url).override(size, size).into(image);
        }
    }

    /**
     * The avatar of who asks to be a friend: the image from the url, the placeholder without one.
     */
    public void setAvatarFriendRequestOnNotification(android.widget.ImageView image, String url) {
        if (TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(image).clear(image);
            image.setImageDrawable(null);
        } else {
            com.bumptech.glide.Glide.with(image).load(url).into(image);
        }
    }


    /**
     * A user's avatar in a notification: the image from the url, the placeholder without one.
     */
    public void setAvatarUserOnNotification(android.widget.ImageView image, String url) {
        setAvatarFriendRequestOnNotification(image, url);
    }

    /**
     * An official account's avatar in a notification: its own image address.
     */
    public void setAvatarOfficialOnNotification(android.widget.ImageView image, String url) {
        setAvatarFriendRequestOnNotification(image, url);
    }

    /**
     * A number's avatar: its image when it has one (lavatar), else the first letter of its name over the
     * placeholder.
     */
    public void setPhoneNumberAvatar(android.widget.ImageView image, android.widget.TextView text,
                                     com.jalrolix.mocha.database.model.PhoneNumber phone, int size) {
        if (phone == null) return;
        setAvatarOnMedia(image, text, getAvatarUrl(phone.getLastChangeAvatar(), phone.getJidNumber(), size),
                phone.getJidNumber(), phone.getNickName(), size);
    }
}
