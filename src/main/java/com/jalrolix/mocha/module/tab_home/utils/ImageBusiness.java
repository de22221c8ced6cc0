package com.jalrolix.mocha.module.tab_home.utils;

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
}
