package com.jalrolix.mocha.helper.httprequest;

import com.jalrolix.mocha.app.ApplicationController;
import com.telsalor.apptool.utils.ExtensionsKt;

public class HttpHelper {

    /**
     * Signs a request: raw encrypted with the account's token as key (the toolkit's 3DES), so the
     * backend can check it with the same token. "" for an empty raw.
     */
    public static String encryptDataV2(ApplicationController application, String raw, String token) {
        return ExtensionsKt.encrypt3DES(raw, token == null ? "" : token);
    }
}
