/*
 * Body of AuthService.verifySubscription: the phone number, the password, and the device's name,
 * OS version and Android id, all fixed at construction. Unlike LoginByPassBody, it has no device
 * id or app version.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class VerifySubscriptionBody {
    private final String phoneNumber;
    private final String password;
    private final String deviceName;
    private final String osVersion;
    private final String androidId;

    public VerifySubscriptionBody(String phoneNumber, String password, String deviceName, String osVersion, String androidId) {
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.androidId = androidId;
    }
}
