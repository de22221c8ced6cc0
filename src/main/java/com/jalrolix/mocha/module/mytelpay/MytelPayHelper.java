package com.jalrolix.mocha.module.mytelpay;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;

/**
 * Whether the account has a wallet account and whether one is connected (its default), from the
 * wallet service's list of the account's wallets.
 */
public class MytelPayHelper {
    private static MytelPayHelper instance;
    private final ApplicationController app;

    public interface Listener {
        void result(boolean value);
    }

    private MytelPayHelper(ApplicationController application) {
        this.app = application;
    }

    public static synchronized MytelPayHelper getInstance(ApplicationController application) {
        if (instance == null) instance = new MytelPayHelper(application);
        return instance;
    }

    /** Asks the wallet service again; listener (may be null) gets whether a wallet is connected. */
    public void checkConnectedMytelPay(BaseSlidingFragmentActivity activity, Listener listener) {
        isConnectedMytelPay(activity, value -> {
            if (listener != null) listener.result(value);
        });
    }

    /** Asks the wallet service again; listener (may be null) gets whether the account has a wallet. */
    public void checkHaveAccount(BaseSlidingFragmentActivity activity, Listener listener) {
        isHaveAccount(activity, value -> {
            if (listener != null) listener.result(value);
        });
    }

    /** A wallet was linked or unlinked: each check asks the wallet service anew, so nothing is kept to forget. */
    public void resetState() {
    }

    /** Loads the wallet status once the account's numbers are known. */
    public void init() {
        checkHaveAccount(null, null);
        checkConnectedMytelPay(null, null);
    }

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
