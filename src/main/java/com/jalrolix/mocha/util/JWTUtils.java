package com.jalrolix.mocha.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the claims of a JSON web token (no signature check: the server that issued it checks it). */
public class JWTUtils {
    /** The token's subject ("sub" claim), the account id. */
    public static String getSubId(String token) throws JSONException {
        String[] parts = token.split("\\.");
        if (parts.length < 2) throw new JSONException("not a JWT");
        String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        return new JSONObject(payload).optString("sub", "");
    }
}
