/*
 * Body of both V2 create-account steps. Only phoneNumber is final. The other fields stay null
 * unless the full constructor sets them, and no setter can change them afterwards.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class CreateAccountBodyV2 {
    private String otp;
    private final String phoneNumber;
    private String password;
    private String androidId;
    private String deviceId;
    private String deviceName;
    private String platform;
    private String brand;
    private String appVersion;
    private String versionCode;

    /**
     * Phone-only form: every other field is left null, for a request that needs just the number.
     */
    public CreateAccountBodyV2(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public CreateAccountBodyV2(String otp, String phoneNumber, String password, String androidId, String deviceId,
                               String deviceName, String platform, String brand, String appVersion, String versionCode) {
        this.otp = otp;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.androidId = androidId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.platform = platform;
        this.brand = brand;
        this.appVersion = appVersion;
        this.versionCode = versionCode;
    }
}
