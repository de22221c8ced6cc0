package com.jalrolix.mocha.module.short_video.player;

import android.media.MediaPlayer;

/**
 * The media engine of a short-video player: Android's MediaPlayer playing the player's data
 * source, reporting prepared, completion, errors and play/pause back to the player.
 */
public class JZShortMediaExo {
    private final Jzvd jzvd;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** Asked to play before it was prepared: it plays once prepared. */
    private boolean playWhenReady;
    private String msisdn;
    private int playerType;
    private boolean enableCache;
    private String cacheMedia;

    public JZShortMediaExo(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    /** Opens the data source; the player hears onPrepared when it can play. */
    public void prepare() {
        release();
        JZDataSource source = jzvd.getDataSource();
        if (source == null) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source.url);
            mediaPlayer.setLooping(source.looping);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                jzvd.onPrepared();
                if (playWhenReady) start();
            });
            mediaPlayer.setOnCompletionListener(mp -> jzvd.onCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                jzvd.onError(what, extra);
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            jzvd.onError(0, 0);
        }
    }

    public void start() {
        playWhenReady = !prepared;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            jzvd.onStateChanged(true);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            jzvd.onStateChanged(false);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Milliseconds played, 0 before the video is prepared. */
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The video's length in milliseconds, -1 while unknown. */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : -1;
    }

    public void seekTo(long time) {
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) time);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean getEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public String getCacheMedia() {
        return cacheMedia;
    }

    public void setCacheMedia(String cacheMedia) {
        this.cacheMedia = cacheMedia;
    }
}
