/*
 * Holds the user until coarse location, fine location and a phone permission are all granted. It
 * then reads a location and opens MainNetworkTestActivity with it. permissionState decides what
 * the confirm button does: 0 shows the permission request, 1 opens this app's system settings
 * after a permanent refusal, and 2 means access was granted, so the button and onResume do nothing
 * more. onResume checks the grants again, which covers a return from settings after the user
 * allowed them there.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.LocationHelper;
import com.jalrolix.mocha.module.utilities.GPSTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LocationPermissionActivity extends BaseSlidingFragmentActivity {
    /**
     * Only compared in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 111;
    @BindView(R.id.btnConfirm)
    AppCompatButton btnConfirm;
    @BindView(R.id.txtNetworkTest)
    AppCompatTextView txtNetworkTest;
    @BindView(R.id.txtLocationPermission)
    AppCompatTextView txtLocationPermission;
    @BindView(R.id.txtLocationPermissionDesc)
    AppCompatTextView txtLocationPermissionDesc;
    @BindView(R.id.ivMapMarker)
    AppCompatImageView ivMapMarker;

    private RxPermissions rxPermissions;
    private GPSTracker gpsTracker;
    private String[] permissions;
    private Unbinder unbinder;
    private int permissionState = 0; // 0: request  1: denied  2:grant

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        unbinder = ButterKnife.bind(this);
        // Must run before onResume, because the grant checks read rxPermissions and the
        // permissions array that this sets up.
        firstSetup();
        // The string resource is parsed as HTML in compact mode, so markup inside it is rendered
        // as styling.
        txtNetworkTest.setText(HtmlCompat.fromHtml(getString(R.string.myid_network_test), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once state is 2, onRequestPermissionsResult has already started navigation, and this
        // check stops a second start. In state 0 or 1 with all grants, for example after allowing
        // them in settings, it moves on at once.
        if (permissionState < 2 && checkLocationPhoneCallPermission()) {
            goMainNetworkTest();
        }
    }

    private void firstSetup() {
        rxPermissions = new RxPermissions(this);
        // Three slots. The third is filled by the API-level branch below.
        permissions = new String[3];
        permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;

        // On Android 11 (R) and later the phone slot asks for READ_PHONE_NUMBERS. Earlier versions
        // ask for READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions[2] = Manifest.permission.READ_PHONE_NUMBERS;
        } else {
            permissions[2] = Manifest.permission.READ_PHONE_STATE;
        }
    }

    private boolean checkLocationPhoneCallPermission() {
        // True only when all three are granted, so a single missing one keeps the user on this
        // screen.
        return rxPermissions.isGranted(permissions[0]) && rxPermissions.isGranted(permissions[1]) &&
                rxPermissions.isGranted(permissions[2]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result with this code comes back and all three are granted, the request is sent
        // again. Its outcome arrives in onRequestPermissionsResult.
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            if (checkLocationPhoneCallPermission()) {
                checkPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays are ignored and the grants are read again, so a partial grant counts
        // as not granted.
        if (checkLocationPhoneCallPermission()) {
            gpsTracker = GPSTracker.getInstance(this);
            goMainNetworkTest();
            // Set after navigation begins, so later onResume calls and button taps do nothing.
            permissionState = 2;
        } else {
            // After a refusal, a false rationale for any permission still not granted means the
            // system dialog will not show again. The screen switches to settings mode. If every
            // refused permission still has a true rationale, the state stays 0, so the button asks again.
            if (isPermanentlyDenied(
                    Manifest.permission.ACCESS_COARSE_LOCATION) || isPermanentlyDenied(
                    Manifest.permission.ACCESS_FINE_LOCATION) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isPermanentlyDenied(
                    Manifest.permission.READ_PHONE_NUMBERS)) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isPermanentlyDenied(
                    Manifest.permission.READ_PHONE_STATE))) {
                permissionState = 1;
                ivMapMarker.setImageResource(R.drawable.ic_network_test_denied);
                txtLocationPermission.setText(getString(R.string.label_location_permission_disabled));
                txtLocationPermission.setTextColor(ContextCompat.getColor(this, R.color.warning_color));
                txtLocationPermissionDesc.setText(getString(R.string.label_location_permission_disabled_desc));
                btnConfirm.setText(getString(R.string.label_go_to_setting));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPermissions() {
        // Asks for all three permissions in one request. The request code is not checked when the
        // result arrives.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    private boolean isPermanentlyDenied(String permission) {
        // Example: location refused with "don't ask again" is not granted and has no rationale, so
        // this returns true. A plain first refusal still has a rationale, so it returns false.
        return !rxPermissions.isGranted(permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    private void goMainNetworkTest() {
        // The callback may get a null location. LocationHelper.gpsLoc then supplies the
        // coordinates instead.
        GPSTracker.getInstance(this).getLocation(new Response.Listener<Location>() {
            @Override
            public void onResponse(Location location) {
                LatLng latLng;
                if (location != null) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    latLng = LocationHelper.gpsLoc(LocationPermissionActivity.this);
                }

                Intent intent = new Intent(LocationPermissionActivity.this, MainNetworkTestActivity.class);
                // The coordinates travel as Gson JSON under "DATA_KEY", and the receiving screen
                // must read the same key.
                intent.putExtra("DATA_KEY", new Gson().toJson(latLng));
                startActivity(intent);
                // Finishing removes this screen, so going back from the test does not return here.
                finish();
            }
        });
    }

    private void permissionDenied() {
        ivMapMarker.setImageResource(R.drawable.ic_network_test_denied);
        txtLocationPermission.setText(getString(R.string.label_location_permission_disabled));
        txtLocationPermission.setTextColor(ContextCompat.getColor(this, R.color.warning_color));
        txtLocationPermissionDesc.setText(getString(R.string.label_location_permission_disabled_desc));
        btnConfirm.setText(getString(R.string.label_go_to_setting));
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClick() {
        // In state 2 the button does nothing.
        if (permissionState < 2) {
            if (permissionState == 0) {
                checkPermissions();
            } else {
                // Opens this package's app details page in system settings. Returning from it
                // fires onResume, which checks the grants again.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unbinder is only set once onCreate has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when this callback runs. It returns null because the callback's
        // type expects a Kotlin Unit result.
        loadAndShowAdsInter("Network_Test_Interstitial", false, true, () -> {
            finish();
            return null;
        });
    }
}
