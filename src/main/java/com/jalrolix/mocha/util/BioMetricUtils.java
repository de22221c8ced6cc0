/*
 * Creates an AES key in the Android Keystore and gives back ciphers set up to encrypt with a key.
 * createKey sets the key's rules only on API 23 and up: CBC mode, PKCS7 padding, both encrypt and
 * decrypt allowed, and user authentication required. getEncryptCipher asks for the same
 * AES/CBC/PKCS7 transformation, so it matches keys made by createKey.
 */
package com.jalrolix.mocha.util;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class BioMetricUtils {

    public static SecretKey createKey() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The string is the keystore alias under which the generated key is stored. Because
            // user authentication is required, the key can be used only after the user
            // authenticates.
            keyGenerator.init(new KeyGenParameterSpec.Builder("com.mytel.myid",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
        }
        Log.e("TAG", "createKey");
        return keyGenerator.generateKey();
    }

    public static Cipher getEncryptCipher(Key key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // No IV is passed, so in encrypt mode the cipher makes its own. A caller must read it with
        // getIV() to decrypt later.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }
}
