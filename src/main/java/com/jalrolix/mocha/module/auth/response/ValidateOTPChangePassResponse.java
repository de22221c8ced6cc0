package com.jalrolix.mocha.module.auth.response;

/**
 * result: the token that allows the password change.
 */
public class ValidateOTPChangePassResponse extends BaseResponse<String> {
}
