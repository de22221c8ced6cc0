/*
 * Draws an image clipped to a rounded rectangle, then strokes that same rectangle as a border. The
 * radius, stroke width and colour are read once from XML attributes.
 */
package com.jalrolix.mocha.ui.imageview.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrolix.mocha.app.R;

/** An image view whose picture is clipped to rounded corners, with an optional border. */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Reused by every onDraw call: reset and refilled each time rather than allocated per frame.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // Radius and stroke width default to 0, which gives square corners and no border.
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_rv_cornerRadius, 0);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_rv_strokeWidth, 0));
        border.setColor(a.getColor(R.styleable.RoundedImageView_rv_strokeColor, 0));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width, because a stroke is centred on its path. With a 4px stroke, the
        // rect runs from 2 to width-2, so the border covers pixels 0 to 4 and stays inside the
        // view.
        float inset = border.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The saved count lets restoreToCount drop the clip before the border is drawn.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (border.getStrokeWidth() > 0) canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, border);
    }
}
