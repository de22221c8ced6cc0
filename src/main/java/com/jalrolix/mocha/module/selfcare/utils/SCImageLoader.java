package com.jalrolix.mocha.module.selfcare.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.R;

/**
 * Images of the self-care screens, loaded with Glide.
 */
public class SCImageLoader {

    public static void setAvatar(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_tab_home_avatar_default).error(R.drawable.ic_tab_home_avatar_default).into(view);
    }

    public static void setBannerImage(Context context, ImageView view, String url, int position) {
        Glide.with(context).load(url).placeholder(R.drawable.bg_sc_banner_default).error(R.drawable.bg_sc_banner_default).into(view);
    }

    /** A package's or service's icon; the default package icon while it loads or when it fails. */
    public static void setImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_sc_data).error(R.drawable.ic_sc_data).into(view);
    }
}
