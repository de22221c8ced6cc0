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

    /** A wallet was linked or unlinked: the kept list is dropped until the next check. */
    public void resetState() {
        mytelPayList = null;
    }

    /** The linked wallet accounts of the last check, null before one answered. */
    private java.util.List<com.jalrolix.mocha.module.selfcare.model.AccountMytelPay> mytelPayList;
    private final io.reactivex.subjects.PublishSubject<java.util.List<com.jalrolix.mocha.module.selfcare.model.AccountMytelPay>> accounts =
            io.reactivex.subjects.PublishSubject.create();

    public java.util.List<com.jalrolix.mocha.module.selfcare.model.AccountMytelPay> getMytelPayList() {
        return mytelPayList;
    }

    /** Each check's linked wallet accounts. */
    public io.reactivex.Observable<java.util.List<com.jalrolix.mocha.module.selfcare.model.AccountMytelPay>> getListAccountObservable() {
        return accounts;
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
            java.util.List<com.jalrolix.mocha.module.selfcare.model.AccountMytelPay> list = new java.util.ArrayList<>();
            if (response != null && response.getData() != null) {
                for (Wallet wallet : response.getData()) {
                    connected |= wallet.getDefaultAccount();
                    list.add(new com.jalrolix.mocha.module.selfcare.model.AccountMytelPay(wallet.getPhoneNumber(),
                            wallet.getAmount() == null ? 0 : wallet.getAmount().doubleValue(), wallet.getCreatedTime()));
                }
            }
            mytelPayList = list;
            accounts.onNext(list);
            listener.result(connected);
        }, error -> listener.result(false));
    }
}
