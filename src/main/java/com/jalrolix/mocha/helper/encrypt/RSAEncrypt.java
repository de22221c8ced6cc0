package com.jalrolix.mocha.helper.encrypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Encrypts what the app sends to the account server with the server's RSA public key. */
public class RSAEncrypt {
    private static RSAEncrypt mInstance;

    public static synchronized RSAEncrypt getInStance(Context context) {
        if (mInstance == null) mInstance = new RSAEncrypt();
        return mInstance;
    }

    /** The key from its Base64 X.509 (SubjectPublicKeyInfo) form. */
    public static PublicKey getPublicKeyFromString(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * The text encrypted with the key (RSA without padding, so one text always gives the same
     * value, which the server compares) and Base64-encoded; null without a key or text.
     */
    public String encrypt(Context context, String text, PublicKey key) {
        if (text == null || key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
