package com.jalrolix.mocha.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The app's runtime permissions.
 */
public class PermissionHelper {

    public static boolean allowedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hears the answer of a permission request (the host activity hands it on). */
    public interface RequestPermissionsResult {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private static RequestPermissionsResult sCallBack;

    public static boolean declinedPermission(Context context, String permission) {
        return !allowedPermission(context, permission);
    }

    /** True when every permission asked for was granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks the user for one permission; the answer comes back through the host's onRequestPermissionsResult. */
    public static void requestPermissionWithGuide(android.app.Activity activity, String permission, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void setCallBack(RequestPermissionsResult callBack) {
        sCallBack = callBack;
    }

    /** Hands a permission answer to the screen that asked (setCallBack). */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sCallBack != null) sCallBack.onPermissionsResult(requestCode, permissions, grantResults);
    }
}

