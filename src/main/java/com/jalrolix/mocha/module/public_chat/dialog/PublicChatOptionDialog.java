/*
 * Puts a single "block" entry in a popup under the message's view. Picking it closes the popup and
 * hands the sender's number and name to BlockPublicChatDialog, which asks before blocking.
 */
package com.jalrolix.mocha.module.public_chat.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengMessage;

/**
 * The options of someone's message in the public chat, by the message: block them.
 */
public class PublicChatOptionDialog {
    private final View anchorView;
    private final Activity activity;
    private final String jidNumber;
    private final String friendName;

    public PublicChatOptionDialog(View anchorView, Activity activity, ReengMessage message, String jidNumber,
                                  String friendName) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.jidNumber = jidNumber;
        this.friendName = friendName;
    }

    public void show() {
        // Without an activity or an anchor there is nothing to show on, so nothing happens.
        if (activity == null || anchorView == null) return;
        TextView block = new TextView(activity);
        block.setText(R.string.public_chat_block);
        block.setBackgroundColor(0xFFFFFFFF);
        block.setPadding(32, 24, 32, 24);
        // The last argument makes the popup focusable, so a tap outside it closes it.
        PopupWindow popup = new PopupWindow(block, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        block.setOnClickListener(v -> {
            // The popup is closed first so it does not stay over the confirmation dialog; a null
            // friendName makes that dialog show the number instead.
            popup.dismiss();
            BlockPublicChatDialog.show(activity, jidNumber, friendName);
        });
        popup.showAsDropDown(anchorView);
    }
}
