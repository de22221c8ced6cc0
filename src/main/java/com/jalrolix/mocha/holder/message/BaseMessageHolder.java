package com.jalrolix.mocha.holder.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.text.DateFormat;
import java.util.Date;

/**
 * A row of a chat's message list (ThreadDetailAdapter): the sender (in a group), the bubble on the side of its
 * direction, the time and, for a message of this account, whether it is still sending; a sending file shows its
 * progress. Each kind of message fills the bubble in its own holder; the row's view carries its holder as tag.
 */
public abstract class BaseMessageHolder {
    protected final Context mContext;
    protected final MessageInteractionListener mListener;
    protected ReengMessage mMessage;
    protected View mConvertView;
    protected TextView mTvwSender;
    protected LinearLayout mBubble;
    protected ImageView mImgContent;
    protected TextView mTvwTitle;
    protected TextView mTvwContent;
    protected TextView mTvwTime;
    protected TextView mTvwStatus;
    protected ProgressBar mProgress;
    private boolean mShowSender;

    protected BaseMessageHolder(Context context, MessageInteractionListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Makes the row's view under parent; the view keeps this holder as its tag. */
    public void initHolder(ViewGroup parent, LayoutInflater inflater, boolean showSender) {
        mShowSender = showSender;
        mConvertView = inflater.inflate(R.layout.holder_message_chat, parent, false);
        mTvwSender = mConvertView.findViewById(R.id.message_sender);
        mBubble = mConvertView.findViewById(R.id.message_bubble);
        mImgContent = mConvertView.findViewById(R.id.message_image);
        mTvwTitle = mConvertView.findViewById(R.id.message_title);
        mTvwContent = mConvertView.findViewById(R.id.message_content);
        mTvwTime = mConvertView.findViewById(R.id.message_time);
        mTvwStatus = mConvertView.findViewById(R.id.message_status);
        mProgress = mConvertView.findViewById(R.id.message_progress);
        mBubble.setOnClickListener(v -> onBubbleClick(mMessage));
        mBubble.setOnLongClickListener(v -> {
            if (mListener != null) mListener.longClickBgrCallback(mMessage, v);
            return true;
        });
        mTvwStatus.setOnClickListener(v -> {
            if (mListener != null && mMessage.getStatus() == ReengMessageConstant.STATUS_SENDING) {
                mListener.retryClickCallBack(mMessage);
            }
        });
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /** Shows message (a ReengMessage) in the row. */
    public void setElemnts(Object obj) {
        mMessage = (ReengMessage) obj;
        boolean mine = mMessage.getDirection() == ReengMessageConstant.Direction.send;
        ((LinearLayout) mConvertView).setGravity(mine ? Gravity.END : Gravity.START);
        mBubble.setBackgroundResource(mine ? R.drawable.bg_message_send : R.drawable.bg_message_received);
        boolean sender = mShowSender && !mine;
        mTvwSender.setVisibility(sender ? View.VISIBLE : View.GONE);
        if (sender) {
            mTvwSender.setText(mMessage.getSenderName() != null ? mMessage.getSenderName()
                    : com.jalrolix.mocha.app.ApplicationController.self().getMessageBusiness().getFriendNameOfGroup(mMessage.getSender()));
        }
        mTvwTime.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(mMessage.getTime())));
        if (!mine) {
            mTvwStatus.setVisibility(View.GONE);
        } else {
            mTvwStatus.setVisibility(View.VISIBLE);
            int status = mMessage.getStatus();
            mTvwStatus.setText(status == ReengMessageConstant.STATUS_SENDING ? R.string.chat_status_sending : R.string.chat_status_sent);
        }
        mImgContent.setVisibility(View.GONE);
        mTvwTitle.setVisibility(View.GONE);
        mTvwContent.setVisibility(View.GONE);
        setProgress(mMessage.getProgress());
        fillContent(mMessage);
    }

    /** A file on its way: its percentage, hidden at 0 and once done. */
    public void setProgress(int percent) {
        if (mProgress == null) return;
        boolean show = percent > 0 && percent < 100;
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) mProgress.setProgress(percent);
    }

    protected void showTitle(CharSequence title) {
        mTvwTitle.setVisibility(View.VISIBLE);
        mTvwTitle.setText(title);
    }

    protected void showContent(CharSequence content) {
        mTvwContent.setVisibility(View.VISIBLE);
        mTvwContent.setText(content);
    }

    /** Fills the bubble with message's own content. */
    protected abstract void fillContent(ReengMessage message);

    /** A tap on the bubble. */
    protected abstract void onBubbleClick(ReengMessage message);
}
