/*
 * Body of the password and OTP logins in AuthService, fixed at construction. It holds the phone
 * number, the secret, and the device and app details.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

/**
 * Login by password, or by OTP (the OTP then stands in password).
 */
public class LoginByPassBody {
    private final String phoneNumber;
    private final String password;
    private final String deviceName;
    private final String osVersion;
    private final String androidId;
    private final String deviceId;
    private final String appVersion;
    private final String platform;
    private final String versionCode;

    /**
     * All nine arguments are Strings, so the compiler cannot catch a swap. Pass deviceId after
     * androidId, and appVersion before platform, in exactly this order.
     */
    public LoginByPassBody(String phoneNumber, String password, String deviceName, String osVersion, String androidId,
                           String deviceId, String appVersion, String platform, String versionCode) {
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.androidId = androidId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.platform = platform;
        this.versionCode = versionCode;
    }
}
