package com.jalrolix.mocha.model.event;

/**
 * Khi list luồng ở trang màn hình chính có thay đổi.
 */
public class UpdateThreadListEvent {
    /**
     * Public field that can be changed directly; getType returns the same value.
     */
    public int type;

    public int getType() {
        return type;
    }

    public UpdateThreadListEvent(int type) {
        this.type = type;
    }
}
