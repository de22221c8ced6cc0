/*
 * Lists suggested users in a RecyclerView, one row each with an avatar and a single action button.
 * The caller supplies the list and an OnMediaHolderListener; binding a row draws the avatar
 * through AvatarBusiness and colours the button from the user's add-friend flag. A tap on the
 * avatar area or the button is passed to the listener with that row's UserInfo. The button tap
 * also sets the flag on that same UserInfo object in the list, so the row keeps its new look when
 * it is bound again.
 */
package com.jalrolix.mocha.adapter.onmedia;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.listeners.OnMediaHolderListener;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class SuggestFriendAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used when printing each row's avatar URL.
     */
    private static final String TAG = SuggestFriendAdapter.class
            .getSimpleName();
    private ApplicationController mApp;
    private Resources mRes;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 until setListUserInfo is called.
     */
    private ArrayList<UserInfo> listUserInfo = new ArrayList<>();
    private AvatarBusiness mAvatarBusiness;
    /**
     * getDimension returns pixels as a float and the cast drops the fraction, so 40.75px becomes
     * 40. The same size is used both to build the URL and to draw the avatar.
     */
    private int sizeAvatar;
    private OnMediaHolderListener listener;

    public SuggestFriendAdapter(ApplicationController mApp) {
        this.mApp = mApp;
        this.mRes = mApp.getResources();
        this.mLayoutInflater = (LayoutInflater) mApp
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAvatarBusiness = mApp.getAvatarBusiness();
        this.sizeAvatar = (int) mApp.getResources().getDimension(R.dimen.avatar_small_size);
    }

    public void setListener(OnMediaHolderListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself, and later changes to it show through. No notify call
     * is made here, so the RecyclerView redraws only when the caller notifies the adapter.
     */
    public void setListUserInfo(ArrayList<UserInfo> listUserInfo) {
        this.listUserInfo = listUserInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_suggest_friend,
                parent, false);
        return new ViewSuggestFriendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever creates
        // ViewSuggestFriendHolder.
        UserInfo userInfo = listUserInfo.get(position);
        ((ViewSuggestFriendHolder) holder).setElement(userInfo);
    }

    @Override
    public int getItemCount() {
        return listUserInfo.size();
    }

    class ViewSuggestFriendHolder extends BaseViewHolder {
        private View mViewAvatar;
        private CircleImageView mImgAvatar;
        private TextView mTvwAvatar;
        private Button mBtnAddFriend;

        public ViewSuggestFriendHolder(View itemView) {
            super(itemView);
            mViewAvatar = itemView.findViewById(R.id.layout_avatar);
            mImgAvatar = itemView.findViewById(R.id.img_onmedia_avatar);
            mTvwAvatar = itemView.findViewById(R.id.tvw_onmedia_avatar);
            mBtnAddFriend = itemView.findViewById(R.id.btn_add_friend);
        }

        @Override
        public void setElement(Object obj) {
            // userInfo is final so both click listeners below capture the row's own object.
            final UserInfo userInfo = (UserInfo) obj;
            // With an empty or "0" avatar value the URL stays an empty string, and that empty URL
            // is still handed to setAvatarOnMedia along with the msisdn and name.
            String avatarUrl = "";
            if (!TextUtils.isEmpty(userInfo.getAvatar()) && !"0".equals(userInfo.getAvatar())) {
                avatarUrl = mAvatarBusiness.getAvatarUrl(userInfo.getAvatar(), userInfo.getMsisdn(), sizeAvatar);
            }
            Log.i(TAG, "url avatar: " + avatarUrl);
            mAvatarBusiness.setAvatarOnMedia(mImgAvatar, mTvwAvatar, avatarUrl, userInfo.getMsisdn(),
                    userInfo.getName(), sizeAvatar);

            // Green with the chat label when the flag is set, otherwise purple with the follow
            // label. Both branches set both properties, so a recycled row never keeps the previous
            // user's look.
            if (userInfo.isAddFriend()) {
                mBtnAddFriend.setBackgroundResource(R.drawable.selector_rec_green);
                mBtnAddFriend.setText(mRes.getString(R.string.chat));
            } else {
                mBtnAddFriend.setBackgroundResource(R.drawable.selector_rec_purple);
                mBtnAddFriend.setText(mRes.getString(R.string.contact_follow_none));
            }

            // A new listener is installed on every bind, replacing the one left by the row's
            // previous user.
            mBtnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickSuggestFriend(userInfo);
                    }
                    // The listener is told first and the flag is set afterwards. A later tap on
                    // the same row still reaches the listener but no longer changes the button.
                    if (!userInfo.isAddFriend()) {
                        userInfo.setAddFriend(true);
                        mBtnAddFriend.setBackgroundResource(R.drawable.selector_rec_green);
                        mBtnAddFriend.setText(mRes.getString(R.string.chat));
                    }
                }
            });

            // The avatar area reports the user without changing any state.
            mViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickUser(userInfo);
                    }
                }
            });
        }
    }

}
