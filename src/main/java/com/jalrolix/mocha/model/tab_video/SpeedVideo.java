package com.jalrolix.mocha.model.tab_video;

/**
 * A playback speed option of the player: its label and whether it is the one in use.
 */
public class SpeedVideo {
    private final String title;
    private final boolean selected;

    public SpeedVideo(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
