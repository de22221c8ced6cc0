package com.jalrolix.mocha.module.short_video.player;

/**
 * What a player plays: the video's address and title, and whether it repeats at the end.
 */
public class JZDataSource {
    public final String url;
    public final String title;
    public boolean looping;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
