package com.jalrolix.mocha.module.auth.response;

/**
 * Whether a phone number has an account (result.verify).
 */
public class CheckAccountResponse extends BaseResponse<CheckAccountResponse.CheckAccountResult> {
    public static class CheckAccountResult {
        private boolean verify;

        public boolean isVerify() {
            return verify;
        }
    }
}
