/*
 * Gives screens one shared CommonApi bound to the current ApplicationController and sends its
 * public-chat request through Http. getInstance builds the object lazily and rebuilds it when the
 * controller it holds is no longer ApplicationController.self(). The answer reaches the
 * HttpCallBack on the main thread.
 */
package com.jalrolix.mocha.common.api;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;

/**
 * Backend calls shared by several screens.
 */
public class CommonApi extends BaseApi {
    private static CommonApi instance;

    private CommonApi(ApplicationController application) {
        super(application);
    }

    public static synchronized CommonApi getInstance() {
        // The comparison is by reference, so a new controller object gets a new CommonApi rather
        // than one built around the old controller.
        if (instance == null || instance.application != ApplicationController.self()) {
            instance = new CommonApi(ApplicationController.self());
        }
        return instance;
    }

    /**
     * The last message of the public chat, as {"code":200,"data":{...}}.
     */
    public void getLastMessagePublicChat(HttpCallBack callBack) {
        Http.get(getDomainFile() + "/public-chat/last-message").withCallBack(callBack).execute();
    }
}
