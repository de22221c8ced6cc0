package com.jalrolix.mocha.module.mytelpay.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.jalrolix.mocha.module.mytelpay.network.response.RestListMPService;
import com.jalrolix.mocha.module.mytelpay.network.response.RestListWallet;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;

/**
 * The mobile-money wallet API: the wallets linked to the account and the wallet's services, on
 * the self-care domain with the self-care token.
 */
public class WSMPRestful {
    private final WSSCRestful rest;

    public WSMPRestful(Context context) {
        rest = new WSSCRestful(context);
    }

    public void getListWallet(Response.Listener<RestListWallet> listener, Response.ErrorListener errorListener) {
        rest.request(Request.Method.GET, "/mytelpay/api/wallets", null, RestListWallet.class, listener, errorListener);
    }

    public void getListService(Response.Listener<RestListMPService> listener, Response.ErrorListener errorListener) {
        rest.request(Request.Method.GET, "/mytelpay/api/services", null, RestListMPService.class, listener, errorListener);
    }
}
