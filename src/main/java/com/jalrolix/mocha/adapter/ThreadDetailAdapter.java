/*
 * Feeds a ListView the messages of one thread. For each message it picks one of six row kinds from
 * the message type, then lets a holder of that kind build and fill the row. The message list is
 * set from outside and held by reference, and until it is set the list shows no rows. Each holder
 * it creates gets the listeners passed to the constructor, and a new holder also gets mThreadType
 * != 0 when it first builds its row.
 */
package com.jalrolix.mocha.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.holder.message.BaseMessageHolder;
import com.jalrolix.mocha.holder.message.ContactMessageHolder;
import com.jalrolix.mocha.holder.message.FileMessageHolder;
import com.jalrolix.mocha.holder.message.ImageMessageHolder;
import com.jalrolix.mocha.holder.message.LocationMessageHolder;
import com.jalrolix.mocha.holder.message.SongMessageHolder;
import com.jalrolix.mocha.holder.message.TextMessageHolder;
import com.jalrolix.mocha.listeners.BaseMessageInteractionListener;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message list of a chat thread (and of a post's comments and the public chat, which show theirs as
 * messages): one row a message, made by the holder of its type. A one-to-one thread (type 0) shows no senders.
 */
public class ThreadDetailAdapter extends BaseAdapter {
    /**
     * Row kinds are numbered from 0 so that they fit the range 0 to getViewTypeCount() - 1, which
     * ListView requires of getItemViewType.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_FILE = 2;
    private static final int TYPE_CONTACT = 3;
    private static final int TYPE_LOCATION = 4;
    private static final int TYPE_SONG = 5;

    private final BaseSlidingFragmentActivity mActivity;
    private final LayoutInflater mInflater;
    private final int mThreadType;
    private final BaseMessageInteractionListener.OnClickSmartTextListener mSmartTextListener;
    private final MessageInteractionListener mListener;
    private final TagMocha.OnClickTag mTagListener;
    /**
     * Held by reference and null until setMessages. getCount treats null as empty, so getItem is
     * not reached before the list is set.
     */
    private CopyOnWriteArrayList<ReengMessage> messages;
    private Handler mHandler;
    public ThreadMessage mThreadMessage;

    public ThreadDetailAdapter(BaseSlidingFragmentActivity activity, int threadType,
                               BaseMessageInteractionListener.OnClickSmartTextListener smartTextListener,
                               MessageInteractionListener listener, TagMocha.OnClickTag tagListener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mThreadType = threadType;
        mSmartTextListener = smartTextListener;
        mListener = listener;
        mTagListener = tagListener;
    }

    public CopyOnWriteArrayList<ReengMessage> getMessages() {
        return messages;
    }

    public void setMessages(CopyOnWriteArrayList<ReengMessage> messages) {
        this.messages = messages;
    }

    /** The screen's main-thread handler, handed on by the chat screens. */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ReengMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts when messages are inserted above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of TYPE_ constants, because ListView keeps one pool of
        // recycled rows per kind.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getMessageType()) {
            case image:
                return TYPE_IMAGE;
            case file:
                return TYPE_FILE;
            case shareContact:
                return TYPE_CONTACT;
            case shareLocation:
                return TYPE_LOCATION;
            case song:
                return TYPE_SONG;
            // Any message type not listed above is drawn as a text row.
            default:
                return TYPE_TEXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageHolder holder;
        // ListView hands back only rows of the same view type, so a holder tag is already of the
        // right kind. A view whose tag is not a holder gets a fresh holder instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseMessageHolder)) {
            holder = createHolder(getItemViewType(position));
            holder.initHolder(parent, mInflater, mThreadType != 0);
        } else {
            holder = (BaseMessageHolder) convertView.getTag();
        }
        // Filled on every call, new or recycled, so that a reused row shows this position's
        // message.
        holder.setElemnts(getItem(position));
        return holder.getConvertView();
    }

    /**
     * Must map each TYPE_ value to the holder of that kind. Only the text holder gets the
     * smart-text and tag listeners.
     */
    private BaseMessageHolder createHolder(int type) {
        switch (type) {
            case TYPE_IMAGE:
                return new ImageMessageHolder(mActivity, mListener);
            case TYPE_FILE:
                return new FileMessageHolder(mActivity, mListener);
            case TYPE_CONTACT:
                return new ContactMessageHolder(mActivity, mListener);
            case TYPE_LOCATION:
                return new LocationMessageHolder(mActivity, mListener);
            case TYPE_SONG:
                return new SongMessageHolder(mActivity, mListener);
            default:
                return new TextMessageHolder(mActivity, mListener, mSmartTextListener, mTagListener);
        }
    }
}
