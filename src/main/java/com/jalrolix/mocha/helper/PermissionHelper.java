package com.jalrolix.mocha.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import com.jalrolix.mocha.ui.dialog.PermissionSettingIntroDialog;
import java.util.ArrayList;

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


    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /** True when all permissions are granted; otherwise they are asked for and false. */
    public static boolean checkPermissionAndShowDialogPermission(Activity activity, int requestCode, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) if (declinedPermission(activity, permission)) missing.add(permission);
        if (missing.isEmpty()) return true;
        requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** The photos and videos a chat may pick: full access, or (Android 14) the ones the user selected. */
    public static boolean onlyCheckPermissionMedia(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && allowedPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return allowedPermission(activity, "android.permission.READ_MEDIA_IMAGES");
        }
        return allowedPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void requestPermissionChatMedia(ActivityResultLauncher<String[]> launcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
        } else {
            launcher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    /** Opens the app's page of the system settings, where its permissions are allowed. */
    public static void gotoActivitySetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void showDialogPermissionSettingIntro(Activity activity, ArrayList<String> permissions, int requestCode) {
        PermissionSettingIntroDialog.showDialog(activity, permissions, requestCode);
    }

    public static void removeCallBack(RequestPermissionsResult callBack) {
        if (sCallBack == callBack) sCallBack = null;
    }

    // ---- community ----

    /**
     * 1: granted; 2: refused once, the system may ask again; 3: never asked yet, or refused for good.
     */
    public static int checkPermissionStatus(Activity activity, String permission) {
        if (allowedPermission(activity, permission)) return 1;
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? 2 : 3;
    }

    /** The pictures a chat or comment may pick (see onlyCheckPermissionMedia). */
    public static boolean onlyCheckPermissionChatMedia(Activity activity) {
        return onlyCheckPermissionMedia(activity);
    }
}
