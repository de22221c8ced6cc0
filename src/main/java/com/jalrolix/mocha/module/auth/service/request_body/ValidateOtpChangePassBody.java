/*
 * Body of AuthService.validateOtpChangePass: the phone number and the OTP that getOTPChangePass
 * sent to it.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class ValidateOtpChangePassBody {
    private final String phoneNumber;
    private final String otp;

    public ValidateOtpChangePassBody(String phoneNumber, String otp) {
        this.phoneNumber = phoneNumber;
        this.otp = otp;
    }
}
