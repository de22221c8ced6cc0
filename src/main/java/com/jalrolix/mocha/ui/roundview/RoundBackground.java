/*
 * Reads the RoundView attributes into fields and builds the view's background from them. Each
 * setter overwrites its fields, then rebuilds. Every build makes a new StateListDrawable holding
 * two GradientDrawables that share the radius and stroke.
 */
package com.jalrolix.mocha.ui.roundview;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalrolix.mocha.app.R;

/**
 * The background of the round views: a rounded fill with an optional stroke, and a fill of its own
 * while pressed. It replaces the view's background only when a rv_ attribute or a setter asks.
 */
final class RoundBackground {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    RoundBackground(View view, AttributeSet attrs) {
        this.view = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundView);
        // getIndexCount counts only the attributes of this styleable that the XML sets, so a view
        // with none keeps its own background.
        boolean given = a.getIndexCount() > 0;
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        // Defaults to the rest colour, so with no pressed colour set, pressing shows no change.
        backgroundPressColor = a.getColor(R.styleable.RoundView_rv_backgroundPressColor, backgroundColor);
        cornerRadius = a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        // Whole pixels, because GradientDrawable.setStroke takes an int width.
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        a.recycle();
        if (given) apply();
    }

    void setColors(int color, int pressColor) {
        backgroundColor = color;
        backgroundPressColor = pressColor;
        apply();
    }

    void setStroke(int color, int width) {
        strokeColor = color;
        strokeWidth = width;
        apply();
    }

    private void apply() {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added first, because a StateListDrawable uses the first state
        // set that matches. The empty set matches every state, so placed first it would hide the
        // pressed shape.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        states.addState(new int[0], shape(backgroundColor));
        view.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        // A width of 0 or less leaves the shape with no stroke, whatever strokeColor holds.
        if (strokeWidth > 0) shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }
}
