package com.jalrolix.mocha.module.selfcare.event;

import com.jalrolix.mocha.model.home.ItemMoreHome;

import java.util.ArrayList;

/** The answer of a search of the app's features. */
public interface AppListener {
    void onGetListApp(ArrayList<ItemMoreHome> list);

    void onFail(int errorCode, String msg);
}
