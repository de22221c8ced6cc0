package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.app.BuildConfig;

public class Config {
    /**
     * The client's revision, sent with each backend request: the app's version code.
     */
    public static final String REVISION = String.valueOf(BuildConfig.VERSION_CODE);

    /**
     * The backend's endpoints, as paths under the file domain (UrlConfigHelper.getUrlConfigOfFile).
     */
    public enum UrlEnum {
        REPORT_ERROR("/ReengBackendBiz/report/lock_account"),
        FAKE_MO("/ReengBackendBiz/fakemo/request"),
        SHARE_SIEU_HAI("/ReengBackendBiz/sieuhai/share"),
        LOGGER_CALL("/ReengBackendBiz/logger/call"),
        LOGGER_CALL_QUALITY("/ReengBackendBiz/logger/call_quality"),
        LOG_ERROR("/ReengBackendBiz/log/error");

        private final String path;

        UrlEnum(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
