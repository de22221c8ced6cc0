// Stand-in for the wiinvent SDK's resources (the SDK is not served): the launcher icon that the
// balance notification takes as its small icon, pointed at the app's own placeholder.
package tv.pritatro;

public final class R {
    public static final class mipmap {
        public static int ic_launcher = com.jalrolix.mocha.app.R.drawable.ic_sc_notification_small;
    }
}
