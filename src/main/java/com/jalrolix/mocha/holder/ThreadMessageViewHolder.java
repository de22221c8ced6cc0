/*
 * Binds a ThreadMessage to a thread list row. The name falls back to the solo number, and the
 * avatar initials come from that same text. The last message is read from the message business at
 * each bind, and the unread flag drives both the bold name and the badge. The pin icon follows
 * mShowIconPin, which the list sets through setShowIconPin before binding.
 */
package com.jalrolix.mocha.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.helper.TimeHelper;

import java.util.ArrayList;

/**
 * A thread of the thread list: its name (or number) with initials as avatar, its last message and time, bold with
 * a badge while it has new messages; the pin shows on lists of pinned threads.
 */
public class ThreadMessageViewHolder extends BaseViewHolder {
    private final ApplicationController mApplication;
    private final TextView mTvwAvatar;
    private final TextView mTvwName;
    private final TextView mTvwLastContent;
    private final TextView mTvwLastTime;
    private final TextView mTvwUnread;
    private final ImageView mIvIconPin;
    /**
     * Defaults to false, so the pin stays hidden unless the list turns it on.
     */
    private boolean mShowIconPin;

    public ThreadMessageViewHolder(View itemView, ApplicationController application) {
        super(itemView);
        mApplication = application;
        mTvwAvatar = itemView.findViewById(R.id.contact_avatar_text);
        mTvwName = itemView.findViewById(R.id.thread_name);
        mTvwLastContent = itemView.findViewById(R.id.thread_last_content);
        mTvwLastTime = itemView.findViewById(R.id.thread_last_time);
        mTvwUnread = itemView.findViewById(R.id.thread_number_unread);
        mIvIconPin = itemView.findViewById(R.id.ivIconPin);
    }

    public void setShowIconPin(boolean showIconPin) {
        mShowIconPin = showIconPin;
    }

    @Override
    public void setElement(Object obj) {
        ThreadMessage thread = (ThreadMessage) obj;
        String name = thread.getThreadName() != null ? thread.getThreadName() : thread.getSoloNumber();
        mTvwName.setText(name);
        mTvwAvatar.setText(PhoneNumberHelper.getInstant().getAvatarNameFromName(name));
        // Fetched anew at every bind, so the row shows whatever the business holds now. The last
        // element of the list is taken as the latest message.
        ArrayList<ReengMessage> messages = mApplication.getMessageBusiness().getMessagesOfThread(thread.getId());
        if (messages.isEmpty()) {
            mTvwLastContent.setText("");
            mTvwLastTime.setText("");
        } else {
            ReengMessage last = messages.get(messages.size() - 1);
            // Text messages, and any message with content, show the content. Only the rest fall
            // back to the file name; for example, a file message with no content shows its file
            // name.
            mTvwLastContent.setText(last.getMessageType() == ReengMessageConstant.MessageType.text || last.getContent() != null
                    ? last.getContent() : last.getFileName());
            mTvwLastTime.setText(TimeHelper.getHourOfMessage(last.getTime()));
        }
        boolean unread = thread.isHasNewMessage();
        mTvwName.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        mTvwUnread.setVisibility(unread ? View.VISIBLE : View.GONE);
        // The badge always shows a fixed N, not a count.
        mTvwUnread.setText("N");
        mIvIconPin.setVisibility(mShowIconPin ? View.VISIBLE : View.GONE);
    }
}
