package com.jalrolix.mocha.common.api.log;

import com.jalrolix.mocha.common.api.base.ApiCallback;

public interface LogApi {

    void logBanner(TypeService type, ApiCallback callback);

    void logBanner(String deepLinkId, TypeService type, ApiCallback callback);

    void logInsertInsider(String tag, String url, boolean isPost);

    /**
     * The service a logged banner belongs to; VALUE is sent as serviceType.
     */
    enum TypeService {
        HOME_BANNER("HOME_BANNER");

        public final String VALUE;

        TypeService(String value) {
            VALUE = value;
        }
    }
}
