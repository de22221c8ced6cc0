/*
 * Body of AuthService.loginWithFacebook, carrying only the Facebook account id.
 */
package com.jalrolix.mocha.module.auth.service.request_body;

public class LoginWithFacebookBody {
    private final String facebookId;

    public LoginWithFacebookBody(String facebookId) {
        this.facebookId = facebookId;
    }
}
