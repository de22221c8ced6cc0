/*
 * Body of AuthService.createAccountUpdate and createAccountByFacebook: the OTP, the phone number
 * and the chosen password, fixed at construction.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class CreateAccountBody {
    private final String otp;
    private final String phoneNumber;
    private final String password;

    public CreateAccountBody(String otp, String phoneNumber, String password) {
        this.otp = otp;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }
}
