/*
 * Starts an Http builder for the application and adds a mocha-api header whose value comes from
 * the account business object.
 */
package com.jalrolix.mocha.common.api.video;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.http.Http;

public final class HttpUtils {
    public static Http.Builder createBuilder(ApplicationController application) {
        return Http.create(application)
                .putHeader("mocha-api", application.getReengAccountBusiness().getMochaApi());
    }
}
