// Stand-in for the resource ids of the ipcc support SDK (com.ipccsupportsdk, which no registry serves): the colours the app reads from it, as the framework's.
package com.ipccsupportsdk;

public final class R {
    public static final class color {
        public static final int transparent = android.R.color.transparent;
        public static final int white = android.R.color.white;
        public static final int red = android.R.color.holo_red_dark;
        public static final int black = android.R.color.black;
    }
}
