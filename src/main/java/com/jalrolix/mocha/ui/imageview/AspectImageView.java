/*
 * Measures the image view as usual, then replaces the height with one derived from the measured
 * width and the aspect, which comes from av_aspect or setAspect.
 */
package com.jalrolix.mocha.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrolix.mocha.app.R;

/** An image view whose height follows its width: height = width / aspect (aspect 0: measured as usual). */
public class AspectImageView extends AppCompatImageView {
    private float aspect;

    public AspectImageView(Context context) {
        this(context, null);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectView);
        // Defaults to 0, which keeps normal measuring.
        aspect = a.getFloat(R.styleable.AspectView_av_aspect, 0);
        a.recycle();
    }

    /** Width over height, e.g. 1 for a square. */
    public void setAspect(float aspect) {
        this.aspect = aspect;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspect > 0) {
            int width = getMeasuredWidth();
            // The parent's height limit is ignored here; e.g. width 300 and aspect 1.5 give height
            // 200. An aspect of 0 or below skips this.
            setMeasuredDimension(width, Math.round(width / aspect));
        }
    }
}
