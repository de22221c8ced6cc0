/*
 * Keeps one shared instance that fetches the public chat's channel list a page at a time, and
 * passes each answer to the caller's HttpCallBack.
 */
package com.jalrolix.mocha.module.public_chat.network;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.UrlConfigHelper;

/** The public chat's server calls. */
public class PublicChatApi {
    private static PublicChatApi mInstance;

    /**
     * Created on the first call; synchronized so two threads cannot make two instances.
     */
    public static synchronized PublicChatApi getInstance() {
        if (mInstance == null) mInstance = new PublicChatApi();
        return mInstance;
    }

    /** A page of the channels: {code, data: [channel]}. */
    public void getListChannel(int pageSize, int page, HttpCallBack callBack) {
        // The host comes from UrlConfigHelper's file domain, and size and page go as the request's
        // parameters.
        Http.get(UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile() + "/public-chat/channels")
                .putParameter("size", String.valueOf(pageSize))
                .putParameter("page", String.valueOf(page))
                .withCallBack(callBack)
                .execute();
    }
}
