/*
 * The create-account answer, whose result carries the same tokens as a login.
 */
package com.jalrolix.mocha.module.auth.response;

public class CreateAccountResponse extends BaseResponse<LoginResponse.LoginResult> {
}
