/*
 * Gives the login answer's result three token strings, read through BaseResponse.getResult. The
 * OTP login, V2 confirm, password change and subscription check in AuthService answer in this same
 * shape.
 */
package com.jalrolix.mocha.module.auth.response;

/**
 * A successful login: the account's tokens.
 */
public class LoginResponse extends BaseResponse<LoginResponse.LoginResult> {
    public static class LoginResult {
        private String accessToken;
        private String refreshToken;
        private String thirdPartyToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getThirdPartyToken() {
            return thirdPartyToken;
        }
    }
}
