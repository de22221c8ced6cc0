/*
 * Binds one notification into a RecyclerView row and chooses between two uses of the same views.
 * Insider notifications show a title, an HTML-decoded message, an optional image and the launcher
 * icon as avatar. Feed notifications show the decoded body, an image and a name taken from the
 * attached feed content, and an avatar chosen from the notification's user. bindData stores the
 * model in a field before bindAvatar and the click listener read it. Because rows are recycled,
 * each branch sets visibility and text for every view it uses instead of relying on earlier state.
 */
package com.jalrolix.mocha.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.business.ContactBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.NotificationModel;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.listeners.OnClickNotification;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

public class ItemNotificationHolder extends BaseAdapter.ViewHolder {

    private static final String TAG = "ItemNotificationHolder";
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_title_insider)
    AppCompatTextView tvTitleInsider;
    @BindView(R.id.iv_thumb)
    RoundedImageView ivThumb;
    @BindView(R.id.tv_desc)
    AppCompatTextView tvDesc;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.layout_root)
    View layoutNotify;

    @BindView(R.id.tvw_notify_avatar)
    AppCompatTextView mTvwAvatar;
    ApplicationController mApp;
    private ContactBusiness mContactBusiness;
    private AvatarBusiness mAvatarBusiness;
    private FeedBusiness mFeedBusiness;
    private OnClickNotification listener;
    /**
     * Model of the row currently bound, replaced on every bindData; the click listener reads this
     * field when clicked, so it passes the latest bound model.
     */
    private NotificationModel notificationModel;

    /**
     * The business objects are fetched once from the application singleton and reused for every
     * bind of this holder.
     */
    public ItemNotificationHolder(View itemView, OnClickNotification listener) {
        super(itemView);
        mApp = ApplicationController.self();
        mFeedBusiness = mApp.getFeedBusiness();
        mContactBusiness = mApp.getContactBusiness();
        mAvatarBusiness = mApp.getAvatarBusiness();
        this.listener = listener;
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        // Items that are not a NotificationModel leave the row untouched, including any click
        // listener set by an earlier bind.
        if (item instanceof NotificationModel) {
            // Only the first row gets a 32-pixel top margin, since setMargins takes pixels; the
            // else branch resets it to zero because a recycled holder may have sat at position 0
            // before.
            if (position == 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutNotify.getLayoutParams();
                params.setMargins(0, 32, 0, 0);
                layoutNotify.setLayoutParams(params);
                layoutNotify.requestLayout();
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutNotify.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                layoutNotify.setLayoutParams(params);
                layoutNotify.requestLayout();
            }
            notificationModel = (NotificationModel) item;
            // Seen state is applied first, so both title views and the description get their
            // colors before the branch decides which title is visible.
            updateUI(notificationModel.isSeenNotification());
            if (notificationModel.isInsiderNotification()) {
                tvTitle.setVisibility(View.GONE);
                tvTitleInsider.setVisibility(View.VISIBLE);
                tvTitleInsider.setText(notificationModel.getTitle());
                // The description is hidden when the message is null or empty.
                tvDesc.setVisibility(TextUtils.isEmpty(notificationModel.getMessage()) ? View.GONE : View.VISIBLE);
                tvDesc.setText(EncodeUtils.htmlDecode(notificationModel.getMessage()));
                // A non-negative time is formatted by TimeHelper; a negative one, for example -1,
                // falls back to the model's createAt string shown as is.
                if (notificationModel.getTime() >= 0) {
                    tvTime.setText(TimeHelper.formatTimeNotification(notificationModel.getTime()));
                } else {
                    tvTime.setText(notificationModel.getCreateAt());
                }
                String imgUrl = notificationModel.getImageUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    ivThumb.setVisibility(View.GONE);
                } else {
                    ivThumb.setVisibility(View.VISIBLE);
                    ImageBusiness.setCover(imgUrl, ivThumb);
                }
                // The time gets a 38dp start margin only when both the thumbnail and the
                // description are hidden, otherwise 0dp; for example, an insider notification with
                // an empty message and no image URL gets 38dp.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTime.getLayoutParams();
                if (ivThumb.getVisibility() != View.VISIBLE && tvDesc.getVisibility() != View.VISIBLE) {
                    params.setMarginStart(Utilities.dpToPx(38f));
                } else {
                    params.setMarginStart(Utilities.dpToPx(0f));
                }
                // Insider rows always use the launcher icon resource as the avatar instead of a
                // user picture.
                ImageBusiness.setResource(ivAvatar, tv.pritatro.R.mipmap.ic_launcher);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitleInsider.setVisibility(View.GONE);
                tvTitle.setText(EncodeUtils.htmlDecode(notificationModel.getBody()));
                String imageUrl = "";
                String feedName = "";
                // Image priority is the content's own image URL, then the first entry of its image
                // list when that entry is non-null, resolved with the row's context; without
                // content, image and name stay empty and their views are hidden.
                if (notificationModel.getContent() != null) {
                    // lay image feed
                    if (!TextUtils.isEmpty(notificationModel.getContent().getImageUrl())) {
                        imageUrl = notificationModel.getContent().getImageUrl();

                    } else if (CollectionUtils.isNotEmpty(notificationModel.getContent().getListImage()) && notificationModel.getContent().getListImage().get(0) != null) {
                        imageUrl = notificationModel.getContent().getListImage().get(0).getImageUrl(itemView.getContext());
                    }
                    feedName = notificationModel.getContent().getItemName();
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    ivThumb.setVisibility(View.GONE);
                } else {
                    ivThumb.setVisibility(View.VISIBLE);
                    ImageBusiness.setCover(imageUrl, ivThumb);
                }
                if (TextUtils.isEmpty(feedName)) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(feedName);
                }

                // Same margin rule as the insider branch, 38dp when thumbnail and description are
                // both gone and 0dp otherwise; here the params are reapplied and a layout is
                // requested so the change takes effect.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTime.getLayoutParams();
                if (ivThumb.getVisibility() != View.VISIBLE && tvDesc.getVisibility() != View.VISIBLE) {
                    params.setMarginStart(Utilities.dpToPx(38f));
                } else {
                    params.setMarginStart(Utilities.dpToPx(0f));
                }
                tvTime.setLayoutParams(params);
                tvTime.requestLayout();

                // Feed rows always format the time, with no fallback to createAt.
                tvTime.setText(TimeHelper.formatTimeNotification(notificationModel.getTime()));

                bindAvatar();
            }
            // position is captured at bind time, so the listener reports the position the row had
            // when it was last bound.
            layoutNotify.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickItem(v, position, notificationModel);
                }
            });
        }
    }

    /**
     * Seen rows get the normal background and the color_80 variants of the text colors; unseen
     * rows get the selected background and the plain variants. Both title views are colored, so
     * switching between insider and feed use needs no extra step.
     */
    private void updateUI(boolean isSeenNotification) {
        if (isSeenNotification) {
            layoutNotify.setBackgroundResource(R.drawable.bg_layout_noti_normal);
            tvDesc.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_806A6A6A));
            tvTitle.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_80101010));
            tvTitleInsider.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_80101010));
        } else {
            layoutNotify.setBackgroundResource(R.drawable.bg_layout_noti_selected);
            tvDesc.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_6A6A6A));
            tvTitle.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_101010));
            tvTitleInsider.setTextColor(ContextCompat.getColor(ApplicationController.self(), R.color.color_101010));
        }
    }

    /**
     * Picks the avatar for a feed row. When the notification has no user, an empty URL is
     * passed, so the recycled view does not keep the previous avatar.
     */
    private void bindAvatar() {
        // With a user, profile feeds are checked first, then users of type 0, and any other user
        // type is shown as an official account.
        UserInfo user = notificationModel.getUserInfo();
        String avatarPath;
        if (user != null) {
            // For profile feeds the content's user only decides whether a lookup happens; when it
            // has a non-empty msisdn, the avatar is built from the notification's own user.
            if (notificationModel.getContent() != null && isFeedFromProfile(notificationModel.getContent().getItemType())) {
                UserInfo userFeedInAction = notificationModel.getContent().getUserInfo();
                if (userFeedInAction != null) {
                    String phoneNumber = userFeedInAction.getMsisdn();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        setContentFriendActionInMyFeed(user);
                    } else {
                        Log.d(TAG, "TextUtils.isEmpty(phoneNumber)");
                        mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, "");
                    }
                } else {
                    Log.d(TAG, "userFeedInAction null");
                    mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, "");
                }
            } else if (user.getUser_type() == 0) {
                String msisdn = user.getMsisdn();
                if (!TextUtils.isEmpty(msisdn)) {
                    // A saved contact wins: its jid number is combined with the user's avatar
                    // value at size 30.
                    PhoneNumber phoneNumber = mContactBusiness.getPhoneNumberFromNumber(msisdn);
                    if (phoneNumber != null) {
                        Log.i(TAG, "avatar: " + user.getAvatar());
                        String avatarUrl = mAvatarBusiness.getAvatarUrl(user.getAvatar(), phoneNumber.getJidNumber(), 30);
                        mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, avatarUrl);
                    } else {
                        // Not in contacts: a Mocha user whose avatar is "0" gets an empty path,
                        // other Mocha users get a URL built from their msisdn, and non-Mocha users
                        // use the avatar string as given.
                        avatarPath = "";
                        if (user.isUserMocha()) {
                            if (!"0".equals(user.getAvatar())) {
                                avatarPath = mAvatarBusiness.getAvatarUrl(user.getAvatar(), user.getMsisdn(), 30);
                            }
                        } else {
                            avatarPath = user.getAvatar();
                        }
                        mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, avatarPath);
                    }
                } else {
                    Log.d(TAG, "wtf ko tra ve msisdn");
                    mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, "");
                }
                // set avatar off
            } else {
                // Non-zero user types go through the official-account avatar call with the raw
                // avatar value.
                mAvatarBusiness.setAvatarOfficialOnNotification(ivAvatar, user.getAvatar());
                Log.i(TAG, "url avatar off: " + user.getAvatar());
            }
        } else {
            Log.d(TAG, "sao lai vao day dc @@ user null");
            mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, "");
        }
    }

    /**
     * Exact, case-sensitive match against four profile item types; itemType must be non-null
     * because equals is called on it.
     */
    public boolean isFeedFromProfile(String itemType) {
        if (itemType.equals("profile_album")
                || itemType.equals("profile_cover")
                || itemType.equals("profile_avatar")
                || itemType.equals("profile_status")) {
            return true;
        }
        return false;
    }

    /**
     * Same order as the type 0 path, except that a saved contact's URL uses its last avatar change
     * value in place of the user's avatar field.
     */
    private void setContentFriendActionInMyFeed(UserInfo userFeedInAction) {
        PhoneNumber phoneNumber = mContactBusiness.getPhoneNumberFromNumber(userFeedInAction.getMsisdn());
        String imageUrl = "";
        if (phoneNumber != null) {
            imageUrl = mAvatarBusiness.getAvatarUrl(phoneNumber.getLastChangeAvatar(), phoneNumber.getJidNumber(), 30);
            mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, imageUrl);
        } else {
            if (userFeedInAction.isUserMocha()) {
                if (!"0".equals(userFeedInAction.getAvatar())) {
                    imageUrl = mAvatarBusiness.getAvatarUrl(userFeedInAction.getAvatar(), userFeedInAction.getMsisdn(), 30);
                }
            } else {
                imageUrl = userFeedInAction.getAvatar();
            }
            mAvatarBusiness.setAvatarUserOnNotification(ivAvatar, imageUrl);
        }
    }
}
