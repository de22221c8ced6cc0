package com.jalrolix.mocha.module.mytelpay;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;

/**
 * Whether the account has a mobile-money wallet and whether one is linked (the default wallet),
 * from the wallets the server lists for the account. A failed request counts as none.
 */
public class MytelPayHelper {
    private static MytelPayHelper instance;
    private final ApplicationController app;

    private MytelPayHelper(ApplicationController app) {
        this.app = app;
    }

    public static synchronized MytelPayHelper getInstance(ApplicationController app) {
        if (instance == null) {
            instance = new MytelPayHelper(app);
        }
        return instance;
    }

    public interface Listener {
        void result(boolean value);
    }

    /**
     * Loads the account's wallets again, so the next checks see a change.
     */
    public void init() {
        new WSMPRestful(app).getListWallet(response -> { }, error -> { });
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

    /** Whether a wallet is linked; listener (may be null) hears it. */
    public void checkConnectedMytelPay(BaseSlidingFragmentActivity activity, Listener listener) {
        isConnectedMytelPay(activity, value -> {
            if (listener != null) listener.result(value);
        });
    }

    /** Whether the account has a wallet; listener (may be null) hears it. */
    public void checkHaveAccount(BaseSlidingFragmentActivity activity, Listener listener) {
        isHaveAccount(activity, value -> {
            if (listener != null) listener.result(value);
        });
    }

    /** Forgets what was known of the wallets: they are loaded again. */
    public void resetState() {
        init();
    }
}
