package com.jalrolix.mocha.module.short_video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * A video player view: it is set up with a data source, holds its media engine
 * (mediaInterface) and a surface, and hears the engine's events.
 */
public abstract class Jzvd extends FrameLayout {
    protected JZDataSource jzDataSource;
    protected int screen;
    protected Class<?> mediaInterfaceClass;
    public JZShortMediaExo mediaInterface;
    protected TextureView textureView;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(JZDataSource dataSource, int screen, Class<?> mediaInterfaceClass) {
        this.jzDataSource = dataSource;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
    }

    public JZDataSource getDataSource() {
        return jzDataSource;
    }

    public JZShortMediaExo getMediaInterface() {
        return mediaInterface;
    }

    public void setMediaInterface(JZShortMediaExo mediaInterface) {
        this.mediaInterface = mediaInterface;
    }

    /** The surface the video is drawn on, behind the player's own views. */
    public void addTextureView() {
        if (textureView != null) removeView(textureView);
        textureView = new TextureView(getContext());
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void prepare() {
        if (mediaInterface != null) mediaInterface.prepare();
    }

    public void release() {
        if (mediaInterface != null) mediaInterface.release();
    }

    public abstract void onPrepared();

    public abstract void onCompletion();

    public abstract void onError(int what, int extra);

    public abstract void onStateChanged(boolean playing);
}
