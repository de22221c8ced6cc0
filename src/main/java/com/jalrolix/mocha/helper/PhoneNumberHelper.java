package com.jalrolix.mocha.helper;

public class PhoneNumberHelper {
    private static final PhoneNumberHelper mInstance = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstant() {
        return mInstance;
    }

    /**
     * The initials an avatar shows for a name: the first letters of its first and last words
     * ("Sample Member" gives "SM", "Anna" gives "A"); "" for no name.
     */
    public String getAvatarNameFromName(String name) {
        if (name == null || name.trim().isEmpty()) return "";
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1) initials += words[words.length - 1].substring(0, 1);
        return initials.toUpperCase();
    }
}
