package com.jalrolix.mocha.helper;

/** The app's shared constants. */
public class Constants {
    /** Where a collapsing header stands: fully open, fully collapsed, or in between. */
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /** Settings of the images the app draws and caches. */
    public static final class IMAGE_CACHE {
        public static final android.graphics.Bitmap.Config BITMAP_CONFIG = android.graphics.Bitmap.Config.ARGB_8888;
    }

    /** The quality logs' (LogKQIHelper) outcomes. */
    public static final class LogKQI {
        public enum StateKQI {
            SUCCESS("success");

            private final String value;

            StateKQI(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
