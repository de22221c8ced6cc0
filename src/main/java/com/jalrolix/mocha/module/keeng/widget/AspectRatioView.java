/*
 * A FrameLayout whose height is forced to its width divided by a positive ratio, taken from the
 * av_aspect XML attribute or from setAspectRatio; with no positive ratio it measures like a normal
 * frame.
 */
package com.jalrolix.mocha.module.keeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrolix.mocha.app.R;

/** A frame whose height follows its width: height = width / ratio (ratio 0: measured as usual). */
public class AspectRatioView extends FrameLayout {
    private float aspectRatio;

    public AspectRatioView(Context context) {
        this(context, null);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectView);
        // When the attribute is absent this is 0, which leaves measuring unchanged.
        aspectRatio = a.getFloat(R.styleable.AspectView_av_aspect, 0);
        a.recycle();
    }

    /** Width over height, e.g. 2.89 for a wide banner. */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Without requestLayout the new ratio would not apply until some unrelated layout pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height becomes EXACTLY round(width / ratio): a width of 1080 at ratio 2.89 gives
            // 373.7, so 374; a negative ratio skips this branch like 0.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
