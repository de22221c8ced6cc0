package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.app.BuildConfig;

public class Config {
    /**
     * The client's revision, sent with each backend request: the app's version code.
     */
    public static final String REVISION = String.valueOf(BuildConfig.VERSION_CODE);

    /**
     * The backend's report and log endpoints, by their path on the file domain.
     */
    public enum UrlEnum {
        REPORT_ERROR("/ReengBackendBiz/report/lockAccount"),
        LOG_ERROR("/ReengBackendBiz/report/logError"),
        FAKE_MO("/ReengBackendBiz/fakemo/request"),
        SHARE_SIEU_HAI("/ReengBackendBiz/sieuhai/share"),
        LOGGER_CALL("/ReengBackendBiz/logger/call"),
        LOGGER_CALL_QUALITY("/ReengBackendBiz/logger/callQuality");

        public final String path;

        UrlEnum(String path) {
            this.path = path;
        }
    }

    /**
     * Where the app keeps files on the device.
     */
    public static class Storage {
        /** The app's folder in the device's pictures, where saved images go. */
        public static final String GALLERY_MOCHA = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Gallery";
        /** The app's own folder on the device's storage (cropped photos and the like). */
        public static final String REENG_STORAGE_FOLDER = new java.io.File(
                android.os.Environment.getExternalStorageDirectory(), "app_files").getAbsolutePath();
        /** Where the chat's documents go. */
        public static final String FILE_DOCUMENT_MOCHA = REENG_STORAGE_FOLDER + "/Documents";
    }
}
