package com.jalrolix.mocha.module.tab_home.utils;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Images of the home cards, loaded with Glide.
 */
public class ImageBusiness {

    public static void setResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * A feature tile's icon: its URL, else its bundled resource.
     */
    public static void setFeature(ImageView view, String url, int resId) {
        if (TextUtils.isEmpty(url)) {
            if (resId != 0) view.setImageResource(resId);
            return;
        }
        if (resId != 0) Glide.with(view).load(url).placeholder(resId).error(resId).into(view);
        else Glide.with(view).load(url).into(view);
    }


    public static void setVideo(String url, ImageView view) {
        if (view != null) Glide.with(view).load(url).placeholder(R.drawable.df_tab_home_slide_banner).into(view);
    }

    /** A movie's poster (a local file path or a link). */
    public static void setCoverMovie(String url, ImageView view) {
        if (view != null) Glide.with(view).load(url).placeholder(R.drawable.df_tab_home_slide_banner).into(view);
    }

    public static void setImage(ImageView view, String url, int placeHolder, int error, RequestListener<Drawable> listener) {
        if (view == null) return;
        Glide.with(view).load(url).placeholder(placeHolder).error(error).listener(listener).into(view);
    }

    /**
     * The header background the settings name (Remote Config "home_header_background"), fetched
     * into Glide's cache so the header shows it at once.
     */
    public static void downloadAndSaveBackgroundHeaderHome() {
        String url = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("home_header_background");
        if (!TextUtils.isEmpty(url)) Glide.with(ApplicationController.self()).load(url).preload();
    }
}
