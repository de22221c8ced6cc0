/*
 * Binds one OnMedia feed post to its row views; every feed holder shares this code. Subclasses
 * call initCommonView and/or initViewMediaHolder to find the views their layout has. setElement
 * then fills only the groups whose views were found: header and counts through setCommonView, and
 * content image, title and link with one shared tap handler. Tap handlers read mListener and
 * mOnClickTag when the tap happens, so listeners may be set before or after binding. loadImage is
 * the shared image step, and subclasses use it for their own image views.
 */
package com.jalrolix.mocha.holder.onmedia.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.listeners.OnMediaHolderListener;

/**
 * A row of the OnMedia feed. initCommonView finds the poster's header (avatar, name, time) and the like, comment
 * and share counts; initViewMediaHolder the content's image, title and link. A tap on the avatar opens the user
 * (OnMediaHolderListener), a tap on the name follows it as a tag (TagMocha.OnClickTag); a tap on the content or
 * the like count goes to the listener too.
 */
public abstract class OMFeedBaseViewHolder extends BaseViewHolder {
    protected final ApplicationController mApplication;
    /**
     * Null until setOnMediaHolderListener is called; until then every tap that would reach it does
     * nothing.
     */
    protected OnMediaHolderListener mListener;
    protected TagMocha.OnClickTag mOnClickTag;
    private ImageView mImgAvatar;
    /**
     * These stay null unless initCommonView ran, and setElement uses mTvwName as the sign that it
     * did.
     */
    private TextView mTvwAvatar, mTvwName, mTvwTime, mTvwLike, mTvwComment, mTvwShare;
    private ImageView mImgMedia;
    /**
     * These stay null unless initViewMediaHolder ran, and setElement uses mTvwTitle as the sign
     * that it did.
     */
    private TextView mTvwTitle, mTvwLink;

    public OMFeedBaseViewHolder(View itemView, ApplicationController application) {
        super(itemView);
        mApplication = application;
    }

    public void setOnMediaHolderListener(OnMediaHolderListener listener) {
        mListener = listener;
    }

    public void setOnClickTag(TagMocha.OnClickTag onClickTag) {
        mOnClickTag = onClickTag;
    }

    /**
     * This must run before the first setElement, or the header and counts are skipped on every
     * bind.
     */
    public void initCommonView(View view) {
        mImgAvatar = view.findViewById(R.id.feed_avatar);
        mTvwAvatar = view.findViewById(R.id.feed_avatar_text);
        mTvwName = view.findViewById(R.id.feed_user_name);
        mTvwTime = view.findViewById(R.id.feed_time);
        mTvwLike = view.findViewById(R.id.feed_like_count);
        mTvwComment = view.findViewById(R.id.feed_comment_count);
        mTvwShare = view.findViewById(R.id.feed_share_count);
    }

    /**
     * Only mTvwTitle is checked before binding, so the layout must also contain the image and link
     * views.
     */
    public void initViewMediaHolder(View view) {
        mImgMedia = view.findViewById(R.id.feed_media_image);
        mTvwTitle = view.findViewById(R.id.feed_media_title);
        mTvwLink = view.findViewById(R.id.feed_media_link);
    }

    /** The header and counts of the row (when initCommonView ran), then the content (when initViewMediaHolder ran). */
    @Override
    public void setElement(Object obj) {
        FeedModelOnMedia feed = (FeedModelOnMedia) obj;
        FeedContent content = feed.getFeedContent();
        if (mTvwName != null) setCommonView(feed, content);
        if (mTvwTitle != null) {
            mTvwTitle.setText(content.getItemName());
            // The open link is shown if present; otherwise the content's plain URL is shown.
            mTvwLink.setText(TextUtils.isEmpty(content.getOpenLink()) ? content.getUrl() : content.getOpenLink());
            loadImage(mImgMedia, content.getImageUrl());
            // One listener object is shared by the image, title and link, so a tap on any of them
            // reports the same feed.
            View.OnClickListener open = v -> {
                if (mListener != null) mListener.onClickMediaItem(feed);
            };
            mImgMedia.setOnClickListener(open);
            mTvwTitle.setOnClickListener(open);
            mTvwLink.setOnClickListener(open);
        }
    }

    private void setCommonView(FeedModelOnMedia feed, FeedContent content) {
        UserInfo user = content.getUserInfo();
        String msisdn = user == null ? null : user.getMsisdn();
        // With no user the name is empty. With a user whose name is empty, the msisdn is used, so
        // a nameless user with msisdn "123" shows "123".
        String name = user == null ? "" : TextUtils.isEmpty(user.getName()) ? msisdn : user.getName();
        mTvwName.setText(name);
        int size = (int) mApplication.getResources().getDimension(R.dimen.avatar_small_size);
        // No user or an empty avatar gives a null URL. setAvatarOnMedia still receives the msisdn
        // and name.
        String avatar = user == null || TextUtils.isEmpty(user.getAvatar()) ? null
                : mApplication.getAvatarBusiness().getAvatarUrl(user.getAvatar(), msisdn, size);
        mApplication.getAvatarBusiness().setAvatarOnMedia(mImgAvatar, mTvwAvatar, avatar, msisdn, name, size);
        // A stamp of 0 or less leaves the time blank. Otherwise it is formatted against the
        // current clock at bind time, so it is not refreshed until the next bind.
        mTvwTime.setText(content.getStamp() > 0 ? TimeHelper.caculateTimeFeed(mApplication, content.getStamp(), System.currentTimeMillis()) : "");
        mTvwLike.setText(String.valueOf(content.getCountLike()));
        // Only isLike == 1 marks the like count as selected; any other value clears it, which
        // resets a recycled row.
        mTvwLike.setSelected(feed.getIsLike() == 1);
        mTvwComment.setText(String.valueOf(content.getCountComment()));
        mTvwShare.setText(String.valueOf(content.getCountShare()));
        mTvwLike.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickLikeFeed(feed);
        });
        mImgAvatar.setOnClickListener(v -> {
            // A tap on the avatar is ignored when the post has no user.
            if (mListener != null && user != null) mListener.onClickUser(user);
        });
        mTvwName.setOnClickListener(v -> {
            if (mOnClickTag != null && user != null) mOnClickTag.OnClickUser(msisdn, name);
        });
    }

    /**
     * An empty or null URL hides the view and starts no load. Visibility must be reset to VISIBLE
     * because a recycled row may have been hidden by an earlier bind.
     */
    protected void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(view).load(url).into(view);
        }
    }
}
