/*
 * Holds the ApplicationController that each backend API is built with. Gives subclasses what their
 * requests need: the file domain, the signed-in account, and Http builders for GET, POST and PUT.
 */
package com.jalrolix.mocha.common.api.base;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.UrlConfigHelper;

/**
 * Base of the backend APIs: the domain, the signed-in account and the request builders.
 */
public abstract class BaseApi {
    protected final ApplicationController application;

    public BaseApi(ApplicationController application) {
        this.application = application;
    }

    protected String getDomainFile() {
        // Read through UrlConfigHelper on each call, so a changed domain setting applies to the
        // next request built.
        return UrlConfigHelper.getInstance(application).getDomainFile();
    }

    protected ReengAccount getReengAccount() {
        return application.getReengAccountBusiness().getCurrentAccount();
    }

    protected Http.Builder post(String url) {
        return Http.post(url);
    }

    protected Http.Builder get(String url) {
        return Http.get(url);
    }

    protected Http.Builder put(String url) {
        return Http.put(url);
    }
}
