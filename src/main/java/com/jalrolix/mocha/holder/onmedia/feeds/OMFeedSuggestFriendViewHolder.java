package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/**
 * A suggested friend in the feed: the user's header (avatar, name) and counts, and an add button, gone once the user
 * was asked, that hands the user to OnMediaHolderListener.onClickSuggestFriend.
 */
public class OMFeedSuggestFriendViewHolder extends OMFeedBaseViewHolder {
    private final View mBtnAdd;

    public OMFeedSuggestFriendViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
        mBtnAdd = itemView.findViewById(R.id.feed_suggest_add);
    }

    @Override
    public void setElement(Object obj) {
        super.setElement(obj);
        UserInfo user = ((FeedModelOnMedia) obj).getFeedContent().getUserInfo();
        mBtnAdd.setVisibility(user == null || user.isAddFriend() ? View.GONE : View.VISIBLE);
        mBtnAdd.setOnClickListener(v -> {
            if (mListener != null && user != null) mListener.onClickSuggestFriend(user);
        });
    }
}
