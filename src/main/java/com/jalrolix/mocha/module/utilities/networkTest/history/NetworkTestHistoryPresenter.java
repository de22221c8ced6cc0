/*
 * getHistory sends one GET to the history endpoint with the account's msisdn and token. Only a
 * reply code of 200 leads on to the data array, which Gson maps to HistoryResult objects for the
 * view. The view has no error callback, so a failed load does not reach it from here.
 */
package com.jalrolix.mocha.module.utilities.networkTest.history;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.utilities.network.response.HistoryResult;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Loads the account's past network tests from the backend.
 */
public class NetworkTestHistoryPresenter implements NetworkTestHistoryContract.Presenter {
    private final NetworkTestHistoryContract.View view;

    public NetworkTestHistoryPresenter(NetworkTestHistoryContract.View view) {
        this.view = view;
    }

    @Override
    public void getHistory() {
        ApplicationController app = ApplicationController.self();
        Http.get(UrlConfigHelper.getInstance(app).getDomainFile() + "/utilities/networkTest/history")
                .putParameter("msisdn", app.getReengAccountBusiness().getJidNumber())
                .putParameter("token", app.getReengAccountBusiness().getToken())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        // Any other code goes to the callback's own onFailure, which is not
                        // overridden here.
                        if (json.optInt("code") != 200) {
                            onFailure(json.optString("message"));
                            return;
                        }
                        // Arrays.asList wraps the parsed array as a fixed-size list; a missing
                        // data array throws JSONException out of onSuccess.
                        HistoryResult[] results = new Gson().fromJson(json.getJSONArray("data").toString(), HistoryResult[].class);
                        view.onGetHistorySuccess(Arrays.asList(results));
                    }
                }).execute();
    }
}
