package com.jalrolix.mocha.helper;

import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;

import java.util.ArrayList;

public class OnMediaHelper {
    /**
     * The likes line of a link, in HTML: the first likers by name, then how many others like it; the names in
     * bold, in the given colour when there is one.
     */
    public static String getTitleLikeInHtml(long totalLike, ArrayList<UserInfo> userLikes,
                                            ApplicationController app, String color) {
        if (totalLike <= 0) return app.getString(R.string.onmedia_be_first_like);
        StringBuilder names = new StringBuilder();
        int shown = 0;
        if (userLikes != null) {
            for (UserInfo user : userLikes) {
                String name = TextUtils.isEmpty(user.getName()) ? user.getMsisdn() : user.getName();
                if (shown > 0) names.append(", ");
                names.append(TextUtils.isEmpty(color) ? "<b>" + name + "</b>"
                        : "<b><font color=\"" + color + "\">" + name + "</font></b>");
                shown++;
            }
        }
        long others = totalLike - shown;
        if (shown == 0) return app.getString(R.string.onmedia_people_like, totalLike);
        if (others <= 0) return app.getString(R.string.onmedia_names_like, names.toString());
        return app.getString(R.string.onmedia_names_and_others_like, names.toString(), others);
    }
}
