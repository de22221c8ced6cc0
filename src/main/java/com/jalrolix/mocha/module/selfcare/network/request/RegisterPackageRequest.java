package com.jalrolix.mocha.module.selfcare.network.request;

/**
 * A package bought for a number: who pays (the number), how (0: its main balance), the
 * language of the answer, the package and whether it renews itself.
 */
public class RegisterPackageRequest {
    private final String msisdn;
    private final int paymentType;
    private final String language;
    private final String packageCode;
    private final boolean autoRenew;

    public RegisterPackageRequest(String msisdn, int paymentType, String language, String packageCode, boolean autoRenew) {
        this.msisdn = msisdn;
        this.paymentType = paymentType;
        this.language = language;
        this.packageCode = packageCode;
        this.autoRenew = autoRenew;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getLanguage() {
        return language;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }
}
