/*
 * Binds a UserInfo to a row in a list of users who acted on an OnMedia item, showing the name, or
 * the number when the name is empty. It keeps its own click listener: its setRecyclerClickListener
 * and setViewClick replace the base ones. As a result only plain taps are wired, with no long tap,
 * and the listener is looked up at the moment of the tap.
 */
package com.jalrolix.mocha.holder.onmedia;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.UserActionAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

/**
 * A user who liked or shared an OnMedia item: name and number; a tap on the row goes to the list's click
 * listener, the name opens the user's profile and the chat button a chat with the user.
 */
public class OnMediaUserLikeHolder extends BaseViewHolder {
    private final UserActionAdapter.FeedUserInteractionListener mCallBack;
    private final TextView mTvwName;
    private final TextView mTvwNumber;
    private final View mBtnChat;
    private RecyclerClickListener mRecyclerClickListener;

    public OnMediaUserLikeHolder(View itemView, ApplicationController application,
                                 UserActionAdapter.FeedUserInteractionListener callBack) {
        super(itemView);
        mCallBack = callBack;
        mTvwName = itemView.findViewById(R.id.tvw_user_like_name);
        mTvwNumber = itemView.findViewById(R.id.tvw_user_like_number);
        mBtnChat = itemView.findViewById(R.id.btn_user_like_chat);
    }

    /**
     * This replaces the base method, so the base class's own listener is never set.
     */
    public void setRecyclerClickListener(RecyclerClickListener listener) {
        mRecyclerClickListener = listener;
    }

    public void setViewClick(int position, Object entry) {
        // Set even when no listener exists yet, so one given later still receives the tap.
        itemView.setOnClickListener(v -> {
            if (mRecyclerClickListener != null) mRecyclerClickListener.onClick(v, position, entry);
        });
    }

    @Override
    public void setElement(Object obj) {
        UserInfo user = (UserInfo) obj;
        mTvwName.setText(TextUtils.isEmpty(user.getName()) ? user.getMsisdn() : user.getName());
        mTvwNumber.setText(user.getMsisdn());
        // Rebound at each bind so the handlers carry the current user. A null callback makes them
        // do nothing.
        mTvwName.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.navigateToProfile(user);
        });
        mBtnChat.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.onChatClick(user);
        });
    }
}
