package com.jalrolix.mocha.module.mytelpay;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;

import org.json.JSONObject;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;

/**
 * Whether the account's number has a wallet account and whether it is connected to the app, as
 * the wallet service answers (GET /mytelpay/api/status). The last answer is kept.
 */
public class MytelPayHelper extends BaseApi {
    private static MytelPayHelper instance;
    private boolean haveAccount;
    private boolean connected;

    public interface Listener {
        void result(boolean value);
    }

    private MytelPayHelper(ApplicationController application) {
        super(application);
        app = application;
    }

    public static synchronized MytelPayHelper getInstance(ApplicationController application) {
        if (instance == null) instance = new MytelPayHelper(application);
        return instance;
    }

    /** Asks the wallet service again; listener (may be null) gets whether the number is connected. */
    public void checkConnectedMytelPay(BaseSlidingFragmentActivity activity, Listener listener) {
        status(() -> {
            if (listener != null) listener.result(connected);
        });
    }

    /** Asks the wallet service again; listener (may be null) gets whether the number has an account. */
    public void checkHaveAccount(BaseSlidingFragmentActivity activity, Listener listener) {
        status(() -> {
            if (listener != null) listener.result(haveAccount);
        });
    }

    private void status(Runnable done) {
        get(getDomainFile() + "/mytelpay/api/status")
                .putHeader("Authorization", WSSCRestful.getToken())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        haveAccount = json.optBoolean("haveAccount");
                        connected = json.optBoolean("connected");
                        done.run();
                    }

                    @Override
                    public void onFailure(String message) {
                        done.run();
                    }
                }).execute();
    }

    /** Loads the number's wallet status once its numbers are known. */
    public void init() {
        status(() -> {
        });
    }

    private final ApplicationController app;

    public void isHaveAccount(BaseSlidingFragmentActivity activity, Listener listener) {
        new WSMPRestful(app).getListWallet(
                response -> listener.result(response != null && response.getData() != null && !response.getData().isEmpty()),
                error -> listener.result(false));
    }

    public void isConnectedMytelPay(BaseSlidingFragmentActivity activity, Listener listener) {
        new WSMPRestful(app).getListWallet(response -> {
            boolean connected = false;
            if (response != null && response.getData() != null) {
                for (Wallet wallet : response.getData()) {
                    connected |= wallet.getDefaultAccount();
                }
            }
            listener.result(connected);
        }, error -> listener.result(false));
    }
}
