package com.jalrolix.mocha.module.search.event;

/**
 * A search key typed by the user, stamped with the time it was made so that a slower, older key
 * does not replace a newer one.
 */
public class KeySearchChangeEvent {
    private String keySearch;
    private final long currentTime = System.currentTimeMillis();

    public String getKeySearch() {
        return keySearch;
    }

    public void setKeySearch(String keySearch) {
        this.keySearch = keySearch;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
