package com.jalrolix.mocha.helper;

import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;

import java.util.List;

/**
 * Texts with tagged people: in a message the tag stands as written (its tagName); copied or quoted,
 * each tag reads as "@" and the person's name.
 */
public class TagHelper {
    public static String getTextTagCopy(String content, List<TagMocha> listTag, ApplicationController application) {
        if (TextUtils.isEmpty(content) || listTag == null) return content;
        String text = content;
        for (TagMocha tag : listTag) {
            if (tag == null || TextUtils.isEmpty(tag.getTagName())) continue;
            String name = TextUtils.isEmpty(tag.getName()) ? tag.getMsisdn() : tag.getName();
            if (name == null) continue;
            text = text.replace(tag.getTagName(), name.startsWith("@") ? name : "@" + name);
        }
        return text;
    }

    /** The text a reply quotes: as copied. */
    public static String getTextTagReply(String content, List<TagMocha> listTag, ApplicationController application) {
        return getTextTagCopy(content, listTag, application);
    }
}
