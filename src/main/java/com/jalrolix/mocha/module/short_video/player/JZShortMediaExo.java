/*
 * Each prepare first releases the old MediaPlayer and then builds a new one. The prepared flag
 * gates every call that would be invalid before preparation: start, pause, position, duration and
 * seek. A start asked for too early is remembered in playWhenReady and carried out by the prepared
 * listener. The owning Jzvd supplies the data source and TextureView and hears onPrepared,
 * onCompletion, onError and onStateChanged.
 */
package com.jalrolix.mocha.module.short_video.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * The media engine of a short-video player: Android's MediaPlayer playing the player's data
 * source on the player's surface, reporting prepared, completion, errors and play/pause back to
 * the player.
 */
public class JZShortMediaExo {
    private final Jzvd jzvd;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** Asked to play before it was prepared: it plays once prepared. */
    private boolean playWhenReady;
    /**
     * These four values are only stored and returned; playback here never reads them.
     */
    private String msisdn;
    private int playerType;
    private boolean enableCache;
    private String cacheMedia;

    public JZShortMediaExo(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    /** Opens the data source; the player hears onPrepared when it can play. */
    public void prepare() {
        // Releasing first means a repeated prepare leaves no earlier player behind, and it resets
        // prepared to false.
        release();
        JZDataSource source = jzvd.getDataSource();
        // With no source no player is created, so every later call sees a null player and does
        // nothing.
        if (source == null) return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source.url);
            mediaPlayer.setLooping(source.looping);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                jzvd.onPrepared();
                // Because prepared is already true here, start clears playWhenReady and actually
                // plays.
                if (playWhenReady) start();
            });
            mediaPlayer.setOnCompletionListener(mp -> jzvd.onCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                jzvd.onError(what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            // The picture goes to the player's surface, once that surface is there.
            TextureView texture = jzvd.textureView;
            if (texture != null) {
                // A surface that is already available gets no callback, so it is attached here;
                // otherwise the listener attaches it when it appears.
                if (texture.isAvailable()) mediaPlayer.setSurface(new Surface(texture.getSurfaceTexture()));
                texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        // Checks for null because the engine may have been released before the
                        // surface arrives.
                        if (mediaPlayer != null) mediaPlayer.setSurface(new Surface(surface));
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Detaches the player from the surface, and returning true lets the
                        // TextureView free its SurfaceTexture.
                        if (mediaPlayer != null) mediaPlayer.setSurface(null);
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up, such as a bad address, is reported to the player as
            // error 0, 0.
            jzvd.onError(0, 0);
        }
    }

    public void start() {
        // Called before preparation, prepared is false, so playWhenReady becomes true and nothing
        // else happens. Called after, it clears the flag and plays only if not already playing.
        playWhenReady = !prepared;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // The state change is reported only on a real transition, so repeated starts do not
            // restart the player's progress ticks.
            jzvd.onStateChanged(true);
        }
    }

    public void pause() {
        // Clearing the flag cancels a pending start, so a video paused while still preparing stays
        // paused.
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
        // MediaPlayer takes milliseconds as an int, so the long is narrowed.
        if (mediaPlayer != null && prepared) mediaPlayer.seekTo((int) time);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // playWhenReady is left as it is, so a start asked for before this release still applies
        // after the next prepare.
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
