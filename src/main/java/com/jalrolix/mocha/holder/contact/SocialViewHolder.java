/*
 * Binds one contact row from either a SocialFriendInfo or a UserInfo; setElement picks the path by
 * runtime type and ignores anything else. A SocialFriendInfo goes through setPhoneView and
 * setDetailView. These set the accept label and cancel button from the social type, then fill
 * name, status and avatar from the linked PhoneNumber, from the entry's own user fields, or
 * through the official-avatar loader. A UserInfo goes through setUserInfo. Both paths blank the
 * row when the number is empty or equals the account's own JID, and only otherwise attach click
 * listeners. onClick then routes taps on the avatar frame, content, cancel button and label to
 * ContactsHolderCallBack, checking entry before userInfo.
 */
package com.jalrolix.mocha.holder.contact;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.contact.SocialFriendInfo;
import com.jalrolix.mocha.helper.images.ImageLoaderManager;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.listeners.ContactsHolderCallBack;
import com.jalrolix.mocha.ui.EllipsisTextView;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

public class SocialViewHolder extends BaseViewHolder implements View.OnClickListener {
    private static final String TAG = "SocialViewHolder";
    private ApplicationController mApplication;
    private RoundedImageView mImgAvatar;
    private TextView mTvwAvatar;
    private TextView mTvContactName;
    private EllipsisTextView mTvStatus;
    private FrameLayout mFrAvatar;
    private RelativeLayout mRelContent;
    private ImageView mImgVideo;
    private ImageView mImgCall;
    private TextView mTvwInivte;
    private ImageView mImgClear;
    private Context mContext;
    private Resources mRes;
    private ContactsHolderCallBack mCallBack;
    /**
     * Set only when a SocialFriendInfo is bound; onClick prefers it over userInfo for avatar and
     * item taps.
     */
    private SocialFriendInfo entry;
    /**
     * Holds the entry's linked contact for user type 0; read only inside setDetailView.
     */
    private PhoneNumber phoneNumber;
    private UserInfo userInfo;


    public SocialViewHolder(View view, Context context, ContactsHolderCallBack callBack) {
        super(view);
        mContext = context;
        mRes = mContext.getResources();
        mCallBack = callBack;
        mApplication = (ApplicationController) mContext.getApplicationContext();
        initView(view);
    }


    @Override
    public void setElement(Object obj) {
        // A null object returns here and leaves the views and fields as they are.
        if (obj == null) return;
        if (obj instanceof SocialFriendInfo) {
            entry = (SocialFriendInfo) obj;
            setPhoneView();
        } else if (obj instanceof UserInfo) {
            userInfo = (UserInfo) obj;
            setUserInfo();
        }
    }


    /**
     * Requires userInfo to be non-null; setElement calls this right after storing it. The label
     * and cancel button are hidden because onClick only acts on them for a SocialFriendInfo.
     */
    private void setUserInfo() {
        mFrAvatar.setVisibility(View.VISIBLE);
        mRelContent.setVisibility(View.VISIBLE);
        mTvwInivte.setVisibility(View.GONE);
        mImgClear.setVisibility(View.GONE);
        // An empty number or the user's own JID blanks the row. This call then attaches no
        // listeners.
        if (TextUtils.isEmpty(userInfo.getMsisdn()) || userInfo.getMsisdn().equals(mApplication.getReengAccountBusiness().getJidNumber())) {
            Log.d(TAG, "server lỗi bắn cả số của mình về");
            mTvContactName.setText("");
            mTvStatus.setVisibility(View.INVISIBLE);
            mImgAvatar.setImageResource(R.drawable.ic_avatar_default);
            mTvwAvatar.setText("");
        } else {
            AvatarBusiness mAvatarBusiness = mApplication.getAvatarBusiness();
            int avatarSize = (int) mRes.getDimension(R.dimen.avatar_small_size);
            String msisdn = userInfo.getMsisdn();
            String name = userInfo.getName();
            // With no name, the row shows Utilities.hidenPhoneNumber applied to the number.
            if (TextUtils.isEmpty(name)) {
                name = Utilities.hidenPhoneNumber(msisdn);
            }
            mTvContactName.setText(name);
            // Stays null when the user has no avatar, and setAvatarOnMedia still gets the number
            // and name for that case.
            String urlAvatar = null;
            mTvStatus.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                urlAvatar = mAvatarBusiness.getAvatarUrl(userInfo.getAvatar(), msisdn, avatarSize);
            }
            mAvatarBusiness.setAvatarOnMedia(mImgAvatar, mTvwAvatar,
                    urlAvatar, msisdn, name, avatarSize);
            mTvStatus.setText(userInfo.getStatus());
            // Listeners are attached only after a valid user has been drawn.
            setClickListener();
        }
    }


    private void initView(View view) {
        mImgAvatar = (RoundedImageView) view.findViewById(R.id.item_contact_view_avatar_circle);
        mTvwAvatar = (TextView) view.findViewById(R.id.contact_avatar_text);
        mTvContactName = (TextView) view.findViewById(R.id.item_contact_view_name_text);
        mTvStatus = (EllipsisTextView) view.findViewById(R.id.item_contact_view_status_text);
        mFrAvatar = (FrameLayout) view.findViewById(R.id.item_contact_view_avatar_frame);
        mRelContent = (RelativeLayout) view.findViewById(R.id.item_contact_view_content_layout);
        mImgCall = (ImageView) view.findViewById(R.id.holder_contact_action_call);
        mImgVideo = (ImageView) view.findViewById(R.id.holder_contact_action_video);

        mImgClear = (ImageView) view.findViewById(R.id.holder_contact_action_cancel);
        mTvwInivte = (TextView) view.findViewById(R.id.holder_contact_action_label);
    }

    @Override
    public void onClick(View view) {
        // With no callback, taps are dropped.
        if (mCallBack == null) return;
        switch (view.getId()) {
            // entry is checked first, so if both fields are set the SocialFriendInfo receives the
            // callback.
            case R.id.item_contact_view_avatar_frame:
                if (entry != null) {
                    mCallBack.onAvatarClick(entry);
                } else if (userInfo != null) {
                    mCallBack.onAvatarClick(userInfo);
                }
                break;
            case R.id.item_contact_view_content_layout:
                if (entry != null) {
                    mCallBack.onItemClick(entry);
                } else if (userInfo != null) {
                    mCallBack.onItemClick(userInfo);
                }
                break;
            // Cancel and label taps have no UserInfo form; with only userInfo set they do nothing.
            case R.id.holder_contact_action_cancel:
                if (entry != null)
                    mCallBack.onSocialCancel(entry);
                break;
            case R.id.holder_contact_action_label:
                if (entry != null)
                    mCallBack.onActionLabel(entry);
                break;
            default:
                break;
        }
    }

    /**
     * Requires entry to be non-null; setPhoneView is called only right after setElement stores it.
     * Call and video icons are hidden on every bind.
     */
    private void setDetailView() {
        mImgCall.setVisibility(View.GONE);
        mImgVideo.setVisibility(View.GONE);
        // social type 2 shows the accept label and the cancel button
        if (entry.getSocialType() == 2) {
            mTvwInivte.setVisibility(View.VISIBLE);
            mImgClear.setVisibility(View.VISIBLE);
            mTvwInivte.setText(mRes.getString(R.string.accept));
        } else {
            mTvwInivte.setVisibility(View.GONE);
            mImgClear.setVisibility(View.GONE);
        }
        // Same own-number rule as setUserInfo: the row is blanked and no listeners are set by this
        // call.
        if (TextUtils.isEmpty(entry.getUserFriendJid()) || entry.getUserFriendJid().equals(mApplication.getReengAccountBusiness().getJidNumber())) {
            Log.d(TAG, "server lỗi bắn cả số của mình về");
            mTvContactName.setText("");
            mTvStatus.setVisibility(View.INVISIBLE);
            mImgAvatar.setImageResource(R.drawable.ic_avatar_default);
            mTvwAvatar.setText("");
        } else {
            AvatarBusiness mAvatarBusiness = mApplication.getAvatarBusiness();
            int avatarSize = (int) mRes.getDimension(R.dimen.avatar_small_size);
            String msisdn;
            // User type 0 is drawn from contact data; every other type takes the official-avatar
            // path below.
            if (entry.getUserType() == 0) {
                msisdn = entry.getUserFriendJid();
                phoneNumber = entry.getPhoneNumber();
                // When a linked PhoneNumber exists, its name, avatar and status win over the
                // entry's own user fields.
                if (phoneNumber != null) {
                    mTvContactName.setText(phoneNumber.getName());
                    mAvatarBusiness.setPhoneNumberAvatar(mImgAvatar, mTvwAvatar,
                            phoneNumber, avatarSize);
                    if (TextUtils.isEmpty(phoneNumber.getStatus())) {
                        // INVISIBLE rather than GONE, so the status line keeps its space in the
                        // layout.
                        mTvStatus.setVisibility(View.INVISIBLE);
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mTvStatus.setEmoticon(mContext, phoneNumber.getStatus(), phoneNumber.getIdInt(), phoneNumber);
                    }
                } else {
                    // Falls back to the entry's user name, or to the masked number when that is
                    // empty.
                    String name = entry.getUserName();
                    if (TextUtils.isEmpty(entry.getUserName())) {
                        name = Utilities.hidenPhoneNumber(msisdn);
                    }
                    mTvContactName.setText(name);
                    String status = entry.getUserStatus();
                    if (TextUtils.isEmpty(status)) {
                        mTvStatus.setVisibility(View.INVISIBLE);
                    } else {
                        mTvStatus.setVisibility(View.VISIBLE);
                        // Passes the status text's hashCode as the id argument and the text itself
                        // as the last argument; the contact branch passes the PhoneNumber's int id
                        // and object instead.
                        mTvStatus.setEmoticon(mApplication, status, status.hashCode(), status);
                    }
                    // Non-Mocha users pass their avatar value as it is; Mocha users have it turned
                    // into a URL through getAvatarUrl, or null when it is empty.
                    String urlAvatar = entry.getUserAvatar();
                    if (entry.isUserMocha()) {
                        urlAvatar = null;
                        if (!TextUtils.isEmpty(entry.getUserAvatar())) {
                            urlAvatar = mAvatarBusiness.getAvatarUrl(entry.getUserAvatar(), msisdn, avatarSize);
                        }
                    }
                    mAvatarBusiness.setAvatarOnMedia(mImgAvatar, mTvwAvatar,
                            urlAvatar, msisdn, name, avatarSize);
                }
            } else {
                // Here the name is set directly, with no masked-number fallback, so an empty user
                // name shows blank.
                ImageLoaderManager.getInstance(mApplication).setAvatarOfficalOnMedia(mImgAvatar,
                        entry.getUserAvatar(), avatarSize);
                mTvContactName.setText(entry.getUserName());
                String status = entry.getUserStatus();
                if (TextUtils.isEmpty(status)) {
                    mTvStatus.setVisibility(View.INVISIBLE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setEmoticon(mApplication, status, status.hashCode(), status);
                }

            }
            // Listeners are attached only for rows that passed the own-number check.
            setClickListener();
        }
    }

    private void setPhoneView() {
        mFrAvatar.setVisibility(View.VISIBLE);
        mRelContent.setVisibility(View.VISIBLE);
        // Shows the avatar frame and content layout before filling them.
        setDetailView();
    }

    /**
     * All four views share this holder as their listener; onClick tells them apart by view id.
     */
    private void setClickListener() {
        mTvwInivte.setOnClickListener(this);
        mFrAvatar.setOnClickListener(this);
        mRelContent.setOnClickListener(this);
        mImgClear.setOnClickListener(this);
    }
}
