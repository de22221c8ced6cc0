/*
 * The seek bar is refreshed every half second, only while the engine plays. onStateChanged drops
 * any pending tick and posts a new one only on play, and release drops it too. Each engine event
 * is passed to the AutoPlayListener if one is set.
 */
package com.jalrolix.mocha.module.short_video.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalrolix.mocha.module.short_video.listener.AutoPlayListener;

/**
 * The full-screen short-video player: a blurred cover behind the video, the seek bar below it
 * that follows playback, and the row's listener told of each event. The first video of a feed
 * starts by itself once prepared.
 */
public class JzvdStdTikTok extends Jzvd {
    private final ImageView ivBgTikTok;
    /**
     * A main-looper handler, so progress ticks update the seek bar on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SeekBar bottomProgressBar;
    private View viewBottom;
    private AutoPlayListener autoPlayListener;
    private int playerType;
    private boolean enableCache;
    private boolean preloading;
    private boolean isFirst;
    private String msisdn;
    private String cacheMedia;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick chain ends by itself once the engine is gone or stops playing.
            if (mediaInterface == null || !mediaInterface.isPlaying()) return;
            long duration = mediaInterface.getDuration();
            if (bottomProgressBar != null && duration > 0) {
                // Scales the position to the bar's maximum. For example, 30000 ms of 60000 ms with
                // a maximum of 100 gives 50. The multiplication happens in long before the
                // division, and duration > 0 excludes the unknown length -1 and any division by
                // zero.
                bottomProgressBar.setProgress((int) (mediaInterface.getCurrentPosition() * bottomProgressBar.getMax() / duration));
            }
            handler.postDelayed(this, 500);
        }
    };

    public JzvdStdTikTok(Context context) {
        // Chains to the two-argument constructor with no attributes.
        this(context, null);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cover is created in the constructor, so it exists before any setUp or texture view.
        ivBgTikTok = new ImageView(context);
        ivBgTikTok.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivBgTikTok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPrepared() {
        if (autoPlayListener != null) autoPlayListener.onPrepared();
        // The first player of a feed starts itself, and by now the engine is prepared, so start
        // plays at once.
        if (isFirst) mediaInterface.start();
    }

    @Override
    public void onCompletion() {
        if (autoPlayListener != null) autoPlayListener.onComplete();
    }

    @Override
    public void onError(int what, int extra) {
        if (autoPlayListener != null) autoPlayListener.onError();
    }

    @Override
    public void onStateChanged(boolean playing) {
        // Removing before posting keeps at most one tick chain running.
        handler.removeCallbacks(progressTick);
        if (playing) handler.post(progressTick);
        if (autoPlayListener != null) autoPlayListener.onPlayerStateChanged(playing);
    }

    @Override
    public void release() {
        // Stops ticking first, so no tick stays queued on the main thread once the engine is
        // released.
        handler.removeCallbacks(progressTick);
        super.release();
    }

    /** A thicker thumb while the user drags the seek bar. */
    public void showThumbProgressBar() {
        // Shows the thumb at full opacity; mutate keeps the change off other bars that share the
        // same drawable state.
        if (bottomProgressBar != null) bottomProgressBar.getThumb().mutate().setAlpha(255);
    }

    public void hideThumbProgressBar() {
        // An alpha of 0 makes the thumb invisible while the bar keeps working.
        if (bottomProgressBar != null) bottomProgressBar.getThumb().mutate().setAlpha(0);
    }

    public ImageView getIvBgTikTok() {
        return ivBgTikTok;
    }

    public SeekBar getBottomProgressBar() {
        return bottomProgressBar;
    }

    public void setBottomProgressBar(SeekBar bottomProgressBar) {
        this.bottomProgressBar = bottomProgressBar;
    }

    public View getViewBottom() {
        return viewBottom;
    }

    public void setViewBottom(View viewBottom) {
        this.viewBottom = viewBottom;
    }

    public void setAutoPlayListener(AutoPlayListener autoPlayListener) {
        this.autoPlayListener = autoPlayListener;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean getPreloading() {
        return preloading;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public void setIsFirst(boolean first) {
        isFirst = first;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getCacheMedia() {
        return cacheMedia;
    }
}
