package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * The VIP package offer of the video tab: the dialog's texts, the package command and the SMS that
 * registers it.
 */
public class AdsRegisterVip implements Serializable {
    private String title;
    private String content;
    private String titleButton;
    private String confirmString;
    private String command;
    private String smsCodes;
    private String smsCommand;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTitleButton() {
        return titleButton;
    }

    public String getConfirmString() {
        return confirmString;
    }

    public String getCommand() {
        return command;
    }

    public String getSmsCodes() {
        return smsCodes;
    }

    public String getSmsCommand() {
        return smsCommand;
    }

    /** The offer is taken by sending its SMS (it has SMS codes), else by the package command. */
    public boolean isSMS() {
        return smsCodes != null && !smsCodes.isEmpty();
    }
}
