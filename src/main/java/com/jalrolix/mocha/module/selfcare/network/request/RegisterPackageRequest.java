package com.jalrolix.mocha.module.selfcare.network.request;

/** Buying a package for a number: its code, the language and whether it renews itself. */
public class RegisterPackageRequest {
    private final String isdn;
    private final int type;
    private final String language;
    private final String packageCode;
    private final boolean autoRenew;

    public RegisterPackageRequest(String isdn, int type, String language, String packageCode, boolean autoRenew) {
        this.isdn = isdn;
        this.type = type;
        this.language = language;
        this.packageCode = packageCode;
        this.autoRenew = autoRenew;
    }
}
