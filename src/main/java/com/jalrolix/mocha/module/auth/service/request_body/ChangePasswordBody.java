/*
 * Request body of AuthService.changePassword, fixed at construction. It pairs the phone number
 * with the token from OTP validation, the new password, and the device's name, OS version and
 * Android id.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class ChangePasswordBody {
    private final String phoneNumber;
    private final String token;
    private final String newPassword;
    private final String deviceName;
    private final String osVersion;
    private final String androidId;

    public ChangePasswordBody(String phoneNumber, String token, String newPassword, String deviceName, String osVersion, String androidId) {
        this.phoneNumber = phoneNumber;
        this.token = token;
        this.newPassword = newPassword;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.androidId = androidId;
    }
}
