/*
 * Specialises the chat keyboard controller for writing a community post. Its own init passes fixed
 * values for the chat-only arguments. It then routes the send button to a post listener.
 */
package com.jalrolix.mocha.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.listeners.FilePickerListener;
import com.jalrolix.mocha.listeners.ICusKeyboard;

/**
 * The composer of a community's post: the chat bar's keyboard (emoticons, stickers, attachments)
 * whose send button posts to the community.
 */
public class KeyboardCommunityController extends CusKeyboardController {
    /**
     * Read each time the send button is tapped, so replacing it takes effect without a new init.
     */
    private ICusKeyboard.SendPostCommunityListener mSendPostListener;

    public KeyboardCommunityController(ApplicationController application, BaseSlidingFragmentActivity activity) {
        super(application, activity);
    }

    public void initKeyboardController(BaseSlidingFragmentActivity activity, View rootView, View drawer,
                                       BaseEmoGridAdapter.KeyClickListener keyClickListener,
                                       FilePickerListener filePickerListener,
                                       ICusKeyboard.ChangeListMessageSizeListener changeListMessageSizeListener,
                                       ViewPager.OnPageChangeListener pageChangeListener,
                                       ICusKeyboard.SendPostCommunityListener sendPostListener) {
        // Passes no message listener, so tapping the input or the emoticon button only toggles the
        // keyboard. The thread arguments get -1 and the flags false.
        initKeyboardController(activity, rootView, drawer, keyClickListener, filePickerListener, false,
                changeListMessageSizeListener, pageChangeListener, null, -1, -1, false, false);
        setSendPostClickListener(sendPostListener);
    }

    public void setSendPostClickListener(ICusKeyboard.SendPostCommunityListener listener) {
        mSendPostListener = listener;
        // The send button's listener is replaced by one that forwards to the post listener; a null
        // post listener makes the button do nothing.
        setSendReengClickListener(() -> {
            if (mSendPostListener != null) mSendPostListener.onSendPostClick();
        });
    }
}
