package com.jalrolix.mocha.module.selfcare.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.R;

/** Loads the self-care images. */
public class SCImageLoader {
    /** The avatar at the url, round, with the default avatar until it loads. */
    public static void setAvatar(Context context, ImageView view, String url) {
        if (view == null) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_tab_home_avatar_default)
                        .error(R.drawable.ic_tab_home_avatar_default))
                .into(view);
    }


    public static void setBannerImage(Context context, ImageView view, String url, int position) {
        Glide.with(context).load(url).placeholder(R.drawable.bg_sc_banner_default).error(R.drawable.bg_sc_banner_default).into(view);
    }
}
