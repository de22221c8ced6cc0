package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;

/**
 * The header's announcement row. Its scroller's next pass runs through the shared runnable, which
 * the home tab restarts when it shows again; until a row sets it, it does nothing.
 */
public class AnnouncementHomeHolder extends BaseAdapter.ViewHolder {
    public static Runnable runnable = () -> {
    };

    public AnnouncementHomeHolder(@NonNull View view) {
        super(view);
    }
}
