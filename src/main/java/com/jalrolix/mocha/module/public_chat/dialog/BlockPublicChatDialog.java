package com.jalrolix.mocha.module.public_chat.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks before blocking someone in the public chat; once blocked, their messages are hidden and the
 * chat screens hear it (a sticky BlockPublicChatEvent).
 */
public class BlockPublicChatDialog {
    /** A number was blocked in the public chat. */
    public static class BlockPublicChatEvent {
        private final String msisdn;

        public BlockPublicChatEvent(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getMsisdn() {
            return msisdn;
        }
    }

    public static void show(Activity activity, String msisdn, String name) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.public_chat_block_confirm, name == null ? msisdn : name))
                .setPositiveButton(R.string.public_chat_block, (dialog, which) -> {
                    ApplicationController.self().getBlockContactBusiness().blockNumber(msisdn);
                    EventBus.getDefault().postSticky(new BlockPublicChatEvent(msisdn));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
