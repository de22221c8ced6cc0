/*
 * Fills a conversation-style list row with a media box item: title, description, type label, a
 * pinned or relative time, a new-item badge, and the top and bottom strips that frame a group of
 * items. The constructor looks up every child view once and keeps it in a field, so setElement
 * only writes values into them. The avatar group is hidden at construction and not shown again
 * here. String resources come from the hosting activity and colors from the application context.
 */
package com.jalrolix.mocha.holder;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.message.MediaBoxItem;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.ui.EllipsisTextView;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public class MediaBoxHolder extends BaseViewHolder {
    private BaseSlidingFragmentActivity activity;
    private ApplicationController mApp;
    private Resources res;
    private CircleImageView mImgThreadAvatar;
    private ImageView mImgStatus;
    private TextView mTvwThreadType;
    private TextView mTvwAvatar;
    private TextView mTvwThreadName;
    private TextView mTvwUnreadMsg;
    private ImageView mImgSong;
    private EllipsisTextView mTvwLastContent;
    private TextView mTvwLastTime;
    private ImageView mCbxDelete;
    private View mCheckboxLayout;
    private ImageView mImgWatchVideo;
    private View rlAvatarGroup;
    private ImageView mIvIconPin;
    private View viewFirstItem;
    private View viewLastItem;
    private ImageView ivSetting;
    private TextView tvTitle;


    /**
     * The row layout must contain every id looked up here; rlAvatarGroup is used at once, so a
     * layout without it fails at construction.
     */
    public MediaBoxHolder(View convertView, BaseSlidingFragmentActivity activity) {
        super(convertView);
        this.activity = activity;
        mApp = (ApplicationController) activity.getApplication();
        res = activity.getResources();
        mImgThreadAvatar = (CircleImageView) convertView.findViewById(R.id.thread_avatar);
        rlAvatarGroup = convertView.findViewById(R.id.rlAvatarGroup);
        rlAvatarGroup.setVisibility(View.GONE);
        mImgStatus = (ImageView) convertView.findViewById(R.id.thread_last_status);
        mTvwThreadType = (TextView) convertView.findViewById(R.id.thread_holder_type);
        mTvwAvatar = (TextView) convertView.findViewById(R.id.contact_avatar_text);
        mTvwThreadName = (TextView) convertView.findViewById(R.id.thread_name);
        mTvwUnreadMsg = (TextView) convertView.findViewById(R.id.thread_number_unread);
        mImgSong = (ImageView) convertView.findViewById(R.id.thread_song_ic);
        mTvwLastContent = (EllipsisTextView) convertView.findViewById(R.id.thread_last_content);
        mTvwLastTime = (TextView) convertView.findViewById(R.id.thread_last_time);
        mCbxDelete = (ImageView) convertView.findViewById(R.id.holder_checkbox);
        mCheckboxLayout = convertView.findViewById(R.id.holder_checkbox_layout);
        mImgWatchVideo = (ImageView) convertView.findViewById(R.id.thread_watch_video);
        mIvIconPin = (ImageView) convertView.findViewById(R.id.ivIconPin);
        viewFirstItem = convertView.findViewById(R.id.viewFirstItem);
        viewLastItem = convertView.findViewById(R.id.viewLastItem);
        ivSetting = (ImageView) convertView.findViewById(R.id.ivSetting);
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitleMediaBox);
    }

    @Override
    public void setElement(Object obj) {
        // The object must be a MediaBoxItem; any other type throws ClassCastException.
        final MediaBoxItem data = (MediaBoxItem) obj;
        mTvwLastContent.setText(data.getDesc());
        mTvwThreadName.setText(data.getTitle());
        // Pinned items show the featured label in place of a time; others show the item time
        // relative to now, formatted by TimeHelper.
        if (data.isPin()) {
            mTvwLastTime.setText(activity.getString(R.string.featured));
        } else {
            mTvwLastTime.setText(TimeHelper.formatCommonTime(data.getTime(), System.currentTimeMillis(), res));
        }
        mTvwThreadType.setText(data.getTitleType());
        // The type label is drawn in the bg_mocha color whatever the item.
        int color = ContextCompat.getColor(mApp, R.color.bg_mocha);
        mTvwThreadType.setTextColor(color);
        setViewFirstLast(data);
        // New items get a bold name and an "N" badge in the unread view; the else branch resets
        // both, which matters when a recycled row last showed a new item.
        if (data.isNewItem()) {
            mTvwThreadName.setTypeface(null, Typeface.BOLD);
            mTvwUnreadMsg.setVisibility(View.VISIBLE);
            mTvwUnreadMsg.setText("N");
        } else {
            mTvwUnreadMsg.setVisibility(View.GONE);
            mTvwThreadName.setTypeface(null, Typeface.NORMAL);
        }
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        drawIconMediaBox(data);
    }

    private void drawIconMediaBox(MediaBoxItem data) {
        data.getType();
        data.getImg();
    }


    /**
     * Four cases from the first and last flags: a single-item group shows both strips and the
     * header title, a middle item hides both, a first item shows the top strip with the header
     * title, and a last item shows only the bottom strip. The header text is set only when the top
     * strip becomes visible.
     */
    private void setViewFirstLast(MediaBoxItem data) {
        if (data.isFirstItem() && data.isLastItem()) {
            viewFirstItem.setVisibility(View.VISIBLE);
            viewLastItem.setVisibility(View.VISIBLE);
            tvTitle.setText(getTitleHeader(data));
        } else if (!data.isFirstItem() && !data.isLastItem()) {
            viewLastItem.setVisibility(View.GONE);
            viewFirstItem.setVisibility(View.GONE);
        } else if (data.isFirstItem()) {
            viewFirstItem.setVisibility(View.VISIBLE);
            tvTitle.setText(getTitleHeader(data));
            viewLastItem.setVisibility(View.GONE);
        } else if (data.isLastItem()) {
            viewLastItem.setVisibility(View.VISIBLE);
            viewFirstItem.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the title_media_box string when the item's header is null or empty.
     */
    private String getTitleHeader(MediaBoxItem data) {
        String titleHeader = data.getTitleHeader();
        if (TextUtils.isEmpty(titleHeader)) {
            titleHeader = res.getString(R.string.title_media_box);
        }
        return titleHeader;
    }
}
