package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.List;

/** Lookups over the search's chat results. */
public class SearchAndDeleteTabMobileHelper {
    /** True when one of the found chats is the one-to-one chat with the number typed. */
    public static boolean isExistThread(String number, List<Object> list) {
        if (number == null || list == null) return false;
        String key = number.replaceAll("[^0-9]", "");
        for (Object item : list) {
            String other = item instanceof ThreadMessage ? ((ThreadMessage) item).getSoloNumber()
                    : item instanceof PhoneNumber ? ((PhoneNumber) item).getJidNumber() : null;
            if (other != null && !key.isEmpty() && key.equals(other.replaceAll("[^0-9]", ""))) return true;
        }
        return false;
    }
}
