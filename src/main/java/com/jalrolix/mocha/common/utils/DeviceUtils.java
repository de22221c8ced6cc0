package com.jalrolix.mocha.common.utils;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

/** What the device offers. */
public class DeviceUtils {
    /** True when the device has a fingerprint (strong biometric) enrolled and usable. */
    public static boolean isFingerprintAuthAvailable(Context context) {
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
