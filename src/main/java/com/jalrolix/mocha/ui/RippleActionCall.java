/*
 * Draws three rings that grow out from the frame's centre and fade, driven by an endlessly
 * repeating two-second animation. The animation starts when the view is attached and while pulsing
 * is set. It stops on detach.
 */
package com.jalrolix.mocha.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;

/** A call button's frame: rings spread out from behind its children and fade, over and over, while it is on screen. */
public class RippleActionCall extends FrameLayout {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * True by default, so the rings start as soon as the view is attached.
     */
    private boolean pulsing = true;

    public RippleActionCall(Context context) {
        this(context, null);
    }

    public RippleActionCall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a FrameLayout would skip onDraw, and no rings would show.
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.views_ripple));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidate());
    }

    /** Starts or stops the rings. */
    protected void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
        // The animation starts only while attached; otherwise onAttachedToWindow starts it later.
        if (pulsing && isAttachedToWindow()) animator.start();
        else animator.cancel();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pulsing) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the animation stopped, nothing is drawn.
        if (!animator.isRunning()) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        int alpha = paint.getAlpha();
        for (int i = 0; i < RINGS; i++) {
            // The rings are a third of a cycle apart. At animated value 0.5 they sit at 0.5, 0.833
            // and 0.167.
            float f = ((Float) animator.getAnimatedValue() + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (alpha * (1 - f)));
            // The radius grows from half of the shorter half-side to all of it, while the ring's
            // alpha falls to zero.
            canvas.drawCircle(cx, cy, max * (0.5f + f / 2), paint);
        }
        // The colour's own alpha is put back for the next frame.
        paint.setAlpha(alpha);
    }
}
