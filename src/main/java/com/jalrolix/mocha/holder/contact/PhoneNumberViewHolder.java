/*
 * Binds a PhoneNumber to a contact row, showing initials made from the name, the name itself and
 * the jid number. A tap on the action view reports the bound contact and the holder's type to the
 * icon listener.
 */
package com.jalrolix.mocha.holder.contact;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.listeners.ClickListener;

/** A contact's number: initials, name and number; its action (chat) goes to the icon listener with the list's type. */
public class PhoneNumberViewHolder extends BaseContactHolder {
    /**
     * May be null; it is checked at each tap.
     */
    private final ClickListener.IconListener mCallBack;
    private final TextView mTvwAvatar;
    private final TextView mTvwName;
    private final TextView mTvwNumber;
    private final View mAction;

    public PhoneNumberViewHolder(View itemView, ApplicationController application, ClickListener.IconListener callBack) {
        super(itemView);
        mCallBack = callBack;
        mTvwAvatar = itemView.findViewById(R.id.contact_avatar_text);
        mTvwName = itemView.findViewById(R.id.contact_name);
        mTvwNumber = itemView.findViewById(R.id.contact_number);
        mAction = itemView.findViewById(R.id.contact_action);
    }

    @Override
    public void setElement(Object obj) {
        PhoneNumber phone = (PhoneNumber) obj;
        mTvwAvatar.setText(PhoneNumberHelper.getInstant().getAvatarNameFromName(phone.getName()));
        mTvwName.setText(phone.getName());
        mTvwNumber.setText(phone.getJidNumber());
        // Set again at every bind, so a reused row reports its current contact. getType is read at
        // tap time, so a later setType still counts.
        mAction.setOnClickListener(v -> {
            // With no callback, the tap does nothing.
            if (mCallBack != null) mCallBack.onIconClickListener(v, phone, getType());
        });
    }
}
