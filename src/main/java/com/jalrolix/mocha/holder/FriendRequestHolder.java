/*
 * Binds a SocialFriendInfo friend request into a RecyclerView row whose view fields are filled by
 * Butter Knife. bindData takes the name and avatar from one of two sources: a matching PhoneNumber
 * contact, or the request's own user fields. It then shows the action time and wires the add and
 * delete buttons to the OnFriendRequestListener. Items of any other type leave the row untouched.
 */
package com.jalrolix.mocha.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AvatarBusiness;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.contact.SocialFriendInfo;
import com.jalrolix.mocha.listeners.OnFriendRequestListener;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.util.Utilities;

public class FriendRequestHolder extends BaseAdapter.ViewHolder {
	@BindView(R.id.iv_avatar)
	RoundedImageView ivAvatar;
	@BindView(R.id.tv_avatar)
	AppCompatTextView tvAvatar;
	@BindView(R.id.tv_name)
	AppCompatTextView tvName;
	@BindView(R.id.tv_date)
	AppCompatTextView tvDate;
	@BindView(R.id.btn_add)
	View btnAdd;
	@BindView(R.id.btn_delete)
	View btnDelete;
	@BindView(R.id.layout_root)
	View layoutNotify;

	private OnFriendRequestListener listener;
	private PhoneNumber phoneNumber;
	private AvatarBusiness avatarBusiness = ApplicationController.self().getAvatarBusiness();

	public FriendRequestHolder(View itemView, OnFriendRequestListener listener) {
		super(itemView);
		this.listener = listener;
	}

	@Override
	public void bindData(Object item, int position) {
		super.bindData(item, position);
		if (item instanceof SocialFriendInfo) {
			// Only the first row gets a 32-pixel top margin. Every other position sets the margin
			// back to zero, because a recycled holder may still carry the first row's margin.
			if(position == 0){
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutNotify.getLayoutParams();
				layoutParams.setMargins(0, 32, 0, 0);
				layoutNotify.setLayoutParams(layoutParams);
				layoutNotify.requestLayout();
			} else {
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layoutNotify.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				layoutNotify.setLayoutParams(layoutParams);
			}
			SocialFriendInfo dataModel = (SocialFriendInfo) item;
			phoneNumber = dataModel.getPhoneNumber();
			// A request that matches a contact uses the contact's name. It builds the avatar URL
			// from the contact's last avatar change and JID, with 30 as the last argument.
			if (phoneNumber != null) {
				tvName.setText(phoneNumber.getName());
				String url = avatarBusiness.getAvatarUrl(phoneNumber.getLastChangeAvatar(),
						phoneNumber.getJidNumber(), 30);
				avatarBusiness.setAvatarFriendRequestOnNotification(ivAvatar, url);
			} else {
				String mName = dataModel.getUserName();
				String userFriendJid = dataModel.getUserFriendJid();
				if (TextUtils.isEmpty(dataModel.getUserName())) {
					//no user name: show the masked phone number
					mName = Utilities.hidenPhoneNumber(userFriendJid);
				}
				tvName.setText(mName);
				//show avatar
				String url;
				// For a Mocha user, a stored avatar is turned into a URL with 55 as the last
				// argument, and an empty one gives null. For other users the stored value is
				// passed on unchanged.
				if (dataModel.isUserMocha()) {
					//check whether there is an avatar
					if (TextUtils.isEmpty(dataModel.getUserAvatar())) {
						url = null;
					} else {
						url = dataModel.getUserAvatar();
						url = avatarBusiness.getAvatarUrl(url, userFriendJid, 55);
					}
				} else {
					url = dataModel.getUserAvatar();
				}
				avatarBusiness.setAvatarFriendRequestOnNotification(ivAvatar, url);
			}
			String dateStr = dataModel.getActionTime();
			tvDate.setText(dateStr);
			// New listeners are set on each bind and capture this call's dataModel, so a recycled
			// row always reports the item it currently shows. A null listener makes the tap do
			// nothing.
			btnAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClickAdd(dataModel);
					}
				}
			});

			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onClickCancel(dataModel);
					}
				}
			});

		}
	}
}
