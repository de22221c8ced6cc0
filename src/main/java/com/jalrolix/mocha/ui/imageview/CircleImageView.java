/*
 * Clips the drawn picture to the largest circle centred in the view, then strokes an optional ring
 * over it; width and colour come from rv_strokeWidth and rv_strokeColor, with views_border as the
 * default colour.
 */
package com.jalrolix.mocha.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;

/** An image view whose picture is cropped to the largest centred circle, with an optional border ring. */
public class CircleImageView extends AppCompatImageView {
    /**
     * Rebuilt and reused on each draw.
     */
    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(a.getDimension(R.styleable.CircleImageView_rv_strokeWidth, 0));
        border.setColor(a.getColor(R.styleable.CircleImageView_rv_strokeColor,
                ContextCompat.getColor(context, R.color.views_border)));
        a.recycle();
    }

    /** Width of the border ring in pixels; 0 draws none. */
    public void setBorderWidth(int width) {
        // Skips the redraw when the width is unchanged.
        if (border.getStrokeWidth() == width) return;
        border.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // E.g. a 200 × 100 view has centre (100, 50) and radius 50.
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restored before the ring so the ring itself is not clipped.
        canvas.restoreToCount(save);
        float width = border.getStrokeWidth();
        // A stroke is centred on its path, so radius minus half the width keeps it inside the
        // circle: width 4 and radius 50 cover 46 to 50.
        if (width > 0) canvas.drawCircle(cx, cy, radius - width / 2, border);
    }
}
