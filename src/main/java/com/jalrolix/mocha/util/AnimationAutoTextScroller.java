/*
 * Scrolls a TextView sideways across its parent with a linear translate animation sized from the
 * text's width, and calls a caller-supplied callback after each pass. The view and the animation
 * sit in static fields shared by all instances and by the static start(). The needed order is:
 * construct to store the view, setScrollingText to build the animator, setAnimationListener to
 * attach the callback, then start.
 */
package com.jalrolix.mocha.util;

import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class AnimationAutoTextScroller {

    int duration = 15*1000;

    public static TextView scrollingTextView;
    public static Animation animator;


    public AnimationAutoTextScroller(TextView scrollingTextView, String scrollingText, float measure) {
        // Only the view is kept; the text and measure arguments are not used here.
        AnimationAutoTextScroller.scrollingTextView = scrollingTextView;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setScrollingText(String scrollingText, int measure) {
        // Null or empty text returns early, leaving the previous text and animator in place.
        if(scrollingText == null || scrollingText.length() == 0) {
            return;
        }
        // measure is an int, but measureText returns a float, so the division is in float. For
        // example, 450 px over 300 gives 1.5.
        float scrollWidthRatio = scrollingTextView.getPaint().measureText(scrollingText, 0, scrollingText.length()) / measure;
        if (scrollWidthRatio < 1) {
            scrollWidthRatio = 1;
        } else if (scrollWidthRatio == 1) {
            scrollWidthRatio = 1.5f;
        }
        scrollingTextView.setText(scrollingText);
        // Each call makes a new animator, so a listener set earlier does not carry over; call
        // setAnimationListener again afterwards.
        animator = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, scrollWidthRatio, Animation.RELATIVE_TO_PARENT, -scrollWidthRatio, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(15000);
        animator.setFillAfter(true);
        animator.setRepeatMode(Animation.INFINITE);
        animator.setRepeatCount(Animation.INFINITE);
    }

    public static void start() {
        if(animator != null) {
            // Cancelling first lets a repeated start() restart the pass from its beginning.
            animator.cancel();
        }
        if(scrollingTextView != null && animator != null) {
            scrollingTextView.setSelected(true);
            scrollingTextView.startAnimation(animator);
        }
    }

    public void cancel() {
        if(animator != null) {
            animator.cancel();
        }
    }

    public void setAnimationListener(final Handler.Callback callback) {
        // If setScrollingText has not built an animator yet, this does nothing.
        if(animator != null) {
            animator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.e("animation auto text", "onAnimationStart: ");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.e("animation auto text", "onAnimationEnd: ");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.e("animation auto text", "onAnimationRepeat: ");
                    if (scrollingTextView != null && scrollingTextView.getAnimation() != null) {
                        scrollingTextView.getAnimation().cancel();
                    }
                    // The callback receives a null Message, so it must not read from it.
                    callback.handleMessage(null);
                }
            });
        }
    }
}
