package com.jalrolix.mocha.module.public_chat;

import android.os.Handler;
import android.os.Looper;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The public chat room. Its ticker posts runnable (this room) or runnableOtherChannel (the other
 * channel) on handler when a pass of the scrolling text ends; the screen sets both while it shows.
 */
public class PublicChatActivity extends BaseSlidingFragmentActivity {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Runnable runnable;
    public static Runnable runnableOtherChannel;
}
