package com.jalrolix.mocha.listeners;

/** A tap on a recognised piece (link, app link, number) of a text shown in a chat row. */
public interface SmartTextClickListener {
    void onSmartTextClick(String content, int type);
}
