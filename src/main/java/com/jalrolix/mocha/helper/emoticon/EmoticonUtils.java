package com.jalrolix.mocha.helper.emoticon;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.jalrolix.mocha.database.model.StickerItem;

/**
 * Emoticons in texts and the default stickers. The app's emoticons are Unicode emoji (the chat
 * keyboard's first page), which the text views draw as they are.
 */
public class EmoticonUtils {
    /** The collection id of the stickers that come with the app. */
    public static final int GENERAL_STICKER_COLLECTION = -1;
    private static final int GENERAL_STICKER_COUNT = 8;
    private static StickerItem[] generalStickers;

    /** A text with its emoticons, ready for a view whose text has the given size. */
    public static Spanned getSpanned(Context context, String text, float textSize) {
        return new SpannableString(text == null ? "" : text);
    }

    /** The stickers that come with the app (collection -1), by item id. */
    public static synchronized StickerItem[] getGeneralStickerDefault() {
        if (generalStickers == null) {
            generalStickers = new StickerItem[GENERAL_STICKER_COUNT];
            for (int i = 0; i < GENERAL_STICKER_COUNT; i++) {
                generalStickers[i] = new StickerItem(GENERAL_STICKER_COLLECTION, i, "normal", null);
            }
        }
        return generalStickers;
    }
}
