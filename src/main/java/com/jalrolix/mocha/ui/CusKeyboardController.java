/*
 * Holds a chat screen's chat bar and its own keyboard. The keyboard is a three-page pager that
 * initKeyboardController builds inside the drawer view. initKeyboardController must run before
 * showing or hiding, since it finds the input and sets the drawer. Taps on the bar, on the
 * emoticon keys, on the sticker grid and on the attachment keys go out through the listeners that
 * the screen sets. Opening the keyboard hides the soft keyboard, and tapping the input closes the
 * keyboard again, so the two are not open together. freeController drops every listener; every
 * click path checks for null, so later taps do nothing.
 */
package com.jalrolix.mocha.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter;
import com.jalrolix.mocha.adapter.RecentStickerGridAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.StickerItem;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.FilePickerListener;
import com.jalrolix.mocha.listeners.ICusKeyboard;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat screen's chat bar (the input, its send button and the emoticon button, found by id in the screen's
 * layout) and its own keyboard, shown in the drawer under it: pages of emoticons, the recent stickers and the
 * attachments (photo, file, contact, location, song). A reply in progress shows above the input.
 */
public class CusKeyboardController {
    /**
     * The action codes handed to onChatBarClickBottomAction when an attachment key is tapped; each
     * also picks that key's view id.
     */
    public static final int ACTION_IMAGE = 1;
    public static final int ACTION_FILE = 2;
    public static final int ACTION_CONTACT = 3;
    public static final int ACTION_LOCATION = 4;
    public static final int ACTION_SONG = 5;
    /**
     * The first page's keys, in order; a key's index in this array is passed to emoClicked with
     * its text.
     */
    private static final String[] EMOTICONS = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83C\uDF89"};
    /**
     * Pairs of an action code and the string resource shown on its key; the third page lists them
     * in this order.
     */
    private static final int[][] ATTACHMENTS = {{ACTION_IMAGE, R.string.chat_attach_image}, {ACTION_FILE, R.string.chat_attach_file},
            {ACTION_CONTACT, R.string.chat_attach_contact}, {ACTION_LOCATION, R.string.chat_attach_location},
            {ACTION_SONG, R.string.chat_attach_song}};

    private final ApplicationController mApplication;
    /**
     * Replaced by the activity that initKeyboardController is given.
     */
    private BaseSlidingFragmentActivity mActivity;
    private View mRootView;
    private ViewGroup mDrawer;
    private EditText mInput;
    private View mChatBar;
    private TextView mReplyView;
    private ViewPager mPager;
    private RecentStickerGridAdapter mStickerAdapter;
    private GridView mStickerGrid;
    private BaseEmoGridAdapter.KeyClickListener mKeyClickListener;
    private FilePickerListener mFilePickerListener;
    private ICusKeyboard.ChangeListMessageSizeListener mChangeListMessageSizeListener;
    private MessageInteractionListener mMessageListener;
    private ICusKeyboard.SendReengClickListener mSendReengClickListener;
    private ICusKeyboard.OpenCusKeyboarListener mOpenCusKeyboarListener;
    private ICusKeyboard.CloseCusKeyboarListener mCloseCusKeyboarListener;

    public CusKeyboardController(ApplicationController application, BaseSlidingFragmentActivity activity) {
        mApplication = application;
        mActivity = activity;
    }

    /**
     * Each call replaces the drawer's content with a new pager, and leaves it hidden.
     */
    public void initKeyboardController(BaseSlidingFragmentActivity activity, View rootView, View drawer,
                                       BaseEmoGridAdapter.KeyClickListener keyClickListener,
                                       FilePickerListener filePickerListener, boolean gsmMode,
                                       ICusKeyboard.ChangeListMessageSizeListener changeListMessageSizeListener,
                                       ViewPager.OnPageChangeListener pageChangeListener,
                                       MessageInteractionListener messageListener, int threadType, int threadId,
                                       boolean isViettel, boolean isPublicChat) {
        mActivity = activity;
        mRootView = rootView;
        mDrawer = (ViewGroup) drawer;
        mKeyClickListener = keyClickListener;
        mFilePickerListener = filePickerListener;
        mChangeListMessageSizeListener = changeListMessageSizeListener;
        mMessageListener = messageListener;
        // The input's parent is taken as the chat bar; the bar's own parent is the row that the
        // reply view is added to.
        mInput = rootView.findViewById(R.id.person_chat_detail_input_text);
        mChatBar = (View) mInput.getParent();
        rootView.findViewById(R.id.person_chat_detail_send_reeng_text).setOnClickListener(v -> {
            if (mSendReengClickListener != null) mSendReengClickListener.onSendReengClick();
        });
        // Tapping the input hands typing back to the soft keyboard, so the custom keyboard is
        // closed first.
        mInput.setOnClickListener(v -> {
            hideCusKeyboard();
            if (mMessageListener != null) mMessageListener.onChatBarClick();
        });
        // The emoticon button toggles; the screen is told before the drawer opens.
        rootView.findViewById(R.id.iv_emoji_in_text2).setOnClickListener(v -> {
            if (isCusKeyboardOpened()) {
                hideCusKeyboard();
            } else {
                if (mMessageListener != null) mMessageListener.onClickCusKeyboard();
                showCusKeyboard();
            }
        });
        // The pager is built in code with the height from chat_keyboard_height, and given an id so
        // it can be found in the layout.
        mPager = new ViewPager(activity);
        mPager.setId(R.id.chat_keyboard_pager);
        mPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.chat_keyboard_height)));
        mPager.setAdapter(new KeyboardPagerAdapter());
        if (pageChangeListener != null) mPager.addOnPageChangeListener(pageChangeListener);
        // Clearing the drawer first keeps a second init from stacking pagers.
        mDrawer.removeAllViews();
        mDrawer.addView(mPager);
        mDrawer.setVisibility(View.GONE);
    }

    public void setSendReengClickListener(ICusKeyboard.SendReengClickListener listener) {
        mSendReengClickListener = listener;
    }

    public void setOpenCusKeyboarListener(ICusKeyboard.OpenCusKeyboarListener listener) {
        mOpenCusKeyboarListener = listener;
    }

    public void setCloseCusKeyboarListener(ICusKeyboard.CloseCusKeyboarListener listener) {
        mCloseCusKeyboarListener = listener;
    }

    public boolean isCusKeyboardOpened() {
        // False before initKeyboardController has set the drawer.
        return mDrawer != null && mDrawer.getVisibility() == View.VISIBLE;
    }

    /**
     * Needs initKeyboardController first: the drawer is used with no null check.
     */
    public void showCusKeyboard() {
        hideSoftKeyboard();
        mDrawer.setVisibility(View.VISIBLE);
        if (mOpenCusKeyboarListener != null) mOpenCusKeyboarListener.onOpenCusKeyboard();
        // The screens take the size as their message list's height: it fills what the chat bar and
        // the keyboard under it leave.
        if (mChangeListMessageSizeListener != null)
            mChangeListMessageSizeListener.onChangeListMessageSize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void hideCusKeyboard() {
        // The early return means the close listener fires only when the drawer actually goes from
        // visible to gone.
        if (!isCusKeyboardOpened()) return;
        mDrawer.setVisibility(View.GONE);
        if (mCloseCusKeyboarListener != null) mCloseCusKeyboarListener.onCloseCusKeyboard();
    }

    private void hideSoftKeyboard() {
        if (mInput == null) return;
        InputMethodManager imm = (InputMethodManager) mApplication.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input's window token picks the window whose soft keyboard is hidden.
        if (imm != null) imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    public void hideSoftAndCustomKeyboard() {
        hideSoftKeyboard();
        hideCusKeyboard();
    }

    /** After an emoticon went into the input: the input stays in sight, its cursor at the end. */
    public void showEditTextWhenSendEmo() {
        if (mInput == null) return;
        mChatBar.setVisibility(View.VISIBLE);
        mInput.requestFocus();
        mInput.setSelection(mInput.length());
    }

    /** Shows the recent stickers again from the sticker store's list. */
    public void notifyChangeRecentSticker(List<StickerItem> stickers) {
        // A new adapter is built over a copy of the list each time; null gives an empty grid.
        mStickerAdapter = new RecentStickerGridAdapter(mActivity, mKeyClickListener,
                stickers == null ? new ArrayList<>() : new ArrayList<>(stickers));
        // The grid exists only while the sticker page is alive; when it is made later,
        // instantiateItem gives it this adapter.
        if (mStickerGrid != null) mStickerGrid.setAdapter(mStickerAdapter);
    }

    /** After a sticker was sent: the keyboard shows its first page again. */
    public void resetSelectSticker() {
        if (mStickerGrid != null) mStickerGrid.clearChoices();
        // The jump to page 0 is not animated.
        if (mPager != null) mPager.setCurrentItem(0, false);
    }

    /** After picked photos were sent: the attachments page is closed. */
    public void resetSelectImage() {
        hideCusKeyboard();
    }

    /** Shows, above the input, the message that the next one answers. */
    public void showFooterReplyView(ReengMessage message, ThreadMessage threadMessage) {
        // Does nothing before init or without a message.
        if (mChatBar == null || message == null) return;
        ViewGroup bar = (ViewGroup) mChatBar.getParent();
        // The reply view is made only once, at the chat bar's index in the row, so it comes before
        // the chat bar. Later calls only change its text.
        if (mReplyView == null) {
            mReplyView = new TextView(mActivity);
            mReplyView.setId(R.id.chat_reply_footer);
            // Tapping the reply hides it and tells the screen to drop the reply.
            mReplyView.setOnClickListener(v -> {
                hideFooterReplyView();
                if (mMessageListener != null) mMessageListener.onClearReplyClick();
            });
            bar.addView(mReplyView, bar.indexOfChild(mChatBar));
        }
        // Falls back to the sender when there is no sender name; a null sender or content shows as
        // an empty string.
        String who = message.getSenderName() != null ? message.getSenderName() : message.getSender();
        mReplyView.setText(mActivity.getString(R.string.chat_reply_to, who == null ? "" : who,
                message.getContent() == null ? "" : message.getContent()));
        mReplyView.setVisibility(View.VISIBLE);
        mInput.requestFocus();
    }

    public void hideFooterReplyView() {
        if (mReplyView != null) mReplyView.setVisibility(View.GONE);
    }

    /** The chat bar's height: the input's row with the reply above it. */
    public int getChatBarHeight() {
        // Zero before init or before layout.
        return mChatBar == null ? 0 : ((View) mChatBar.getParent()).getHeight();
    }

    /** Where the chat bar starts in the window. */
    public int getTopChatBar() {
        // location[1] is the row's top edge in window pixels; zero before init.
        if (mChatBar == null) return 0;
        int[] location = new int[2];
        ((View) mChatBar.getParent()).getLocationInWindow(location);
        return location[1];
    }

    public void onResume() {
        // Makes sure the grid has an adapter, empty if no sticker list has come yet.
        if (mStickerAdapter == null) notifyChangeRecentSticker(null);
    }

    public void onStop() {
        hideSoftKeyboard();
    }

    /** The screen is going: the listeners are let go. */
    public void freeController() {
        hideSoftKeyboard();
        mSendReengClickListener = null;
        mOpenCusKeyboarListener = null;
        mCloseCusKeyboarListener = null;
        mKeyClickListener = null;
        mFilePickerListener = null;
        mMessageListener = null;
        mChangeListMessageSizeListener = null;
    }

    private final class KeyboardPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Fixed pages: 0 emoticons, 1 recent stickers, 2 attachments.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (position == 0) {
                // Each emoticon key passes a null view, the emoticon's text and its index to the
                // key listener.
                LinearLayout row = new LinearLayout(mActivity);
                for (int i = 0; i < EMOTICONS.length; i++) {
                    int index = i;
                    row.addView(key(EMOTICONS[i], v -> {
                        if (mKeyClickListener != null) mKeyClickListener.emoClicked(null, EMOTICONS[index], index);
                    }));
                }
                page = row;
            } else if (position == 1) {
                // The grid is kept in a field so notifyChangeRecentSticker can swap its adapter
                // while the page is alive.
                mStickerGrid = new GridView(mActivity);
                mStickerGrid.setNumColumns(4);
                if (mStickerAdapter != null) mStickerGrid.setAdapter(mStickerAdapter);
                page = mStickerGrid;
            } else {
                LinearLayout row = new LinearLayout(mActivity);
                for (int[] attachment : ATTACHMENTS) {
                    TextView key = key(mActivity.getString(attachment[1]), v -> {
                        // The keyboard closes before the picker is told which action was chosen.
                        hideCusKeyboard();
                        if (mFilePickerListener != null) mFilePickerListener.onChatBarClickBottomAction(attachment[0]);
                    });
                    key.setId(attachment[0] == ACTION_IMAGE ? R.id.chat_attach_image : attachment[0] == ACTION_FILE
                            ? R.id.chat_attach_file : attachment[0] == ACTION_CONTACT ? R.id.chat_attach_contact
                            : attachment[0] == ACTION_LOCATION ? R.id.chat_attach_location : R.id.chat_attach_song);
                    row.addView(key);
                }
                page = row;
            }
            container.addView(page);
            return page;
        }

        private TextView key(String text, View.OnClickListener listener) {
            TextView key = new TextView(mActivity);
            key.setText(text);
            key.setGravity(Gravity.CENTER);
            key.setOnClickListener(listener);
            // Width 0 with weight 1 gives every key in a row an equal share of its width.
            key.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            return key;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Clearing the field stops notifyChangeRecentSticker from setting an adapter on a grid
            // that has left the pager.
            if (object == mStickerGrid) mStickerGrid = null;
        }
    }
}
