// Stand-in for the resource ids of the liveness SDK (mascom.liveness, which no registry serves): the strings the app reads from it, as the framework's.
package mascom.liveness;

public final class R {
    public static final class string {
        public static final int ok = android.R.string.ok;
    }
}
