/*
 * Single instance that fetches the announcement list with a GET to the file domain, sending the
 * account's JID number as msisdn. It reads the JSON envelope and reports to an
 * AnnouncementApiLister. A code of 200 leads to onDone with the "data" array parsed by Gson; any
 * other code leads to onFail with that code and the "des" text.
 */
package com.jalrolix.mocha.module.selfcare.announcement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The announcements of the home ticker. A code other than 200 in the answer is a failure with
 * that code; no answer is a failure with code -1.
 */
public class AnnouncementApi extends BaseApi {
    /**
     * Shared by all callers and rebuilt in getInstance whenever the application passed in changes.
     */
    private static AnnouncementApi instance;

    private AnnouncementApi(ApplicationController application) {
        super(application);
    }

    public static synchronized AnnouncementApi getInstance(ApplicationController application) {
        // Replacing the instance on a different application keeps the held instance tied to the
        // latest application passed.
        if (instance == null || instance.application != application) instance = new AnnouncementApi(application);
        return instance;
    }

    public void getAnnouncement(AnnouncementApiLister listener) {
        Http.get(getDomainFile() + "/announcement/list")
                .putParameter("msisdn", application.getReengAccountBusiness().getJidNumber())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        // optInt gives 0 for a missing "code", so an answer without one fails with
                        // code 0, and a missing "des" gives an empty message.
                        if (json.optInt("code") != 200) {
                            listener.onFail(json.optInt("code"), json.optString("des"));
                            return;
                        }
                        // A missing "data" field yields an empty string, which Gson parses to
                        // null, so onDone can receive null.
                        ArrayList<AnnouncementDetail> list = new Gson().fromJson(json.optString("data"),
                                new TypeToken<ArrayList<AnnouncementDetail>>() {
                                }.getType());
                        listener.onDone(list);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure reports -1, which keeps it apart from the codes the
                        // server sends.
                        listener.onFail(-1, message);
                    }
                }).execute();
    }
}
