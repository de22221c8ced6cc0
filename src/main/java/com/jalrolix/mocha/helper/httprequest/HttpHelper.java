package com.jalrolix.mocha.helper.httprequest;

import com.jalrolix.mocha.app.ApplicationController;
import com.telsalor.apptool.utils.ExtensionsKt;

import java.nio.charset.StandardCharsets;

public class HttpHelper {

    /**
     * Signs a request: raw encrypted with the account's token as key (the toolkit's 3DES), so the
     * backend can check it with the same token. "" for an empty raw.
     */
    public static String encryptDataV2(ApplicationController application, String raw, String token) {
        return ExtensionsKt.encrypt3DES(raw, token == null ? "" : token);
    }

    /**
     * Signs a request about one object: msisdn, token, time and the object's id, with the token.
     */
    public static String encryptDataObject(ApplicationController application, String msisdn, String token, long timestamp, String objectId) {
        return encryptDataV2(application, msisdn + token + timestamp + objectId, token);
    }

    /**
     * An answer the backend encrypted: Base64 of XXTEA with the key (UTF-8, first 16 bytes).
     * "" when it doesn't decrypt.
     */
    public static String decryptResponse(String data, String key) {
        try {
            byte[] bytes = android.util.Base64.decode(data.trim(), android.util.Base64.DEFAULT);
            int[] v = toInts(bytes, false);
            int[] k = toInts(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), false);
            int n = v.length - 1;
            if (n < 1) return "";
            int y = v[0], z, sum = (6 + 52 / (n + 1)) * DELTA;
            while (sum != 0) {
                int e = sum >>> 2 & 3;
                int p;
                for (p = n; p > 0; p--) {
                    z = v[p - 1];
                    y = v[p] -= mx(sum, y, z, p, e, k);
                }
                z = v[n];
                y = v[0] -= mx(sum, y, z, 0, e, k);
                sum -= DELTA;
            }
            int length = v[n];
            if (length < 0 || length > n * 4) return "";
            byte[] out = new byte[length];
            for (int i = 0; i < length; i++) out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
            return new String(out, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static final int DELTA = 0x9E3779B9;

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) result[n] = data.length;
        for (int i = 0; i < data.length; i++) result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        return result;
    }

    /**
     * The host of a link without a leading "www.".
     */
    public static String getDomainName(String url) throws java.net.URISyntaxException {
        String host = new java.net.URI(url).getHost();
        if (host == null) return "";
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /**
     * A value encoded for a URL's query.
     */
    public static String EncoderUrl(String value) {
        return java.net.URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
