/*
 * Scrolls a TextView sideways across its parent with a linear, repeating translate animation whose
 * distance comes from the text's measured width. After each pass it schedules one of two
 * PublicChatActivity runnables two seconds later. The constructor builds the animation and stores
 * both the view and the animation in static fields that every instance shares. A newer instance
 * therefore replaces what start(), setDuration() and the repeat listener act on. The otherChannel
 * flag chooses which runnable is posted.
 */
package com.jalrolix.mocha.util;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalrolix.mocha.module.public_chat.PublicChatActivity;

public class AnimationAutoTextPublicChat {

    int duration;

    public static TextView scrollingTextView;
    public static Animation animator;
    boolean otherChannel;


    public AnimationAutoTextPublicChat(TextView scrollingTextView, String scrollingText, float measure, boolean otherChannel) {
        // The ratio is the text's pixel width over measure: 600 px of text in a 300 px parent
        // gives 2. A ratio below 1 is raised to 1, so 150/300 = 0.5 becomes 1, and a ratio of
        // exactly 1 becomes 1.5.
        float scrollWidthRatio = scrollingTextView.getPaint().measureText(scrollingText, 0, scrollingText.length()) / measure;

        if (scrollWidthRatio < 1) {
            scrollWidthRatio = 1;
        } else if (scrollWidthRatio == 1) {
            scrollWidthRatio = 1.5f;
        }

        AnimationAutoTextPublicChat.scrollingTextView = scrollingTextView;
        // Starts scrollWidthRatio parent widths to the right and ends the same distance to the left,
        // with no vertical movement.
        animator = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, scrollWidthRatio, Animation.RELATIVE_TO_PARENT, -scrollWidthRatio, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animator.setInterpolator(new LinearInterpolator());
        // The duration is fixed at 15 seconds here, and setDuration overrides it later.
        animator.setDuration(15000);
        animator.setFillAfter(true);
        animator.setRepeatMode(Animation.INFINITE);
        animator.setRepeatCount(Animation.INFINITE);
        this.otherChannel = otherChannel;

        // The listener goes on the animator just built, because the constructor replaced the
        // shared one.
        setAnimationListener();

    }

    public void setDuration(int duration) {
        this.duration = duration;
        // This changes the shared static animator, so it affects whichever instance built it last.
        animator.setDuration(duration);
    }

    public void setScrollingText(String text) {
        scrollingTextView.setText(text);
    }

    public void start() {
        scrollingTextView.setSelected(true);
        scrollingTextView.startAnimation(animator);
    }

    public void setAnimationListener() {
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
                // Cancelling on the first repeat stops the infinite loop after one full pass.
                if (scrollingTextView != null && scrollingTextView.getAnimation() != null) {
                    scrollingTextView.getAnimation().cancel();
                }
                if (otherChannel) {
                    // The two-second delay holds the text still before the posted runnable runs.
                    PublicChatActivity.handler.postDelayed(PublicChatActivity.runnableOtherChannel, 2000);
                } else {
                    PublicChatActivity.handler.postDelayed(PublicChatActivity.runnable, 2000);
                }
            }
        });
    }
}
