/*
 * Gathers a one-off snapshot of the device's location and cellular network state and uploads it to
 * the utility API, saving the time of the last accepted upload in SharedPrefs.
 * doAutoCollectionNetworkTest asks GPSTracker for a location and does everything else in that
 * callback: it fills an AutoCollectionRequest, drops it when a required field is missing or holds
 * "-1", and otherwise sends it through the composite's subscription. One instance, built from the
 * first context given, is reused.
 */
package com.jalrolix.mocha.helper.workmanager.autoCollection;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.SharedPrefs;
import com.jalrolix.mocha.helper.LocationHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import com.jalrolix.mocha.module.utilities.network.NetworkModule;
import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.request.AutoCollectionRequest;
import com.jalrolix.mocha.module.utilities.utils.NetworkUtil;
import com.jalrolix.mocha.util.Log;

import java.util.Locale;
import java.util.UUID;

public class AutoCollectionHelper {
    public static final String TAG = AutoCollectionHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static AutoCollectionHelper mInstance;
    private final NetworkModule.ApiService mApiService;
    private final NetworkModule.Composite composite;
    private GPSTracker gps;
    private Context mContext;


    /**
     * Also looks up GPSTracker here, though doAutoCollectionNetworkTest fetches the tracker again
     * from mContext.
     */
    public AutoCollectionHelper(Context context) {
        mApiService = ApplicationController.self().getUtilityApiService();
        composite = NetworkModule.Composite.init(null);
        gps = GPSTracker.getInstance(context);
        mContext = context;
    }

    public static AutoCollectionHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AutoCollectionHelper(context);
        }
        return mInstance;
    }

    public void doAutoCollectionNetworkTest() {
        GPSTracker.getInstance(mContext).getLocation(new Response.Listener<Location>() {
            @Override
            public void onResponse(Location location) {
                // The tracker's location is preferred; LocationHelper.gpsLoc is tried only when
                // that is null and both location permissions are granted.
                LatLng latLng = null;
                if (location != null) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
                if (latLng == null && checkLocationPermission()) {
                    latLng = LocationHelper.gpsLoc(mContext);
                }
                AutoCollectionRequest autoCollectionRequest = new AutoCollectionRequest();
                // A random UUID gives each upload its own request id.
                autoCollectionRequest.setRequestId(UUID.randomUUID().toString());
                autoCollectionRequest.setRequestTime(TimeHelper.getCreateTimeNetworkTest("yyyy-MM-dd HH:mm:ss"));
                autoCollectionRequest.setCellId(NetworkUtil.getCellIdNew(mContext));
                // The operator name comes from the MCN network code and is upper-cased with
                // Locale.US, so the result does not depend on the device language.
                autoCollectionRequest.setOperator(NetworkHelper.getOperator(NetworkHelper.getMCNNetwork(mContext))
                        .toUpperCase(Locale.US));
                String networkType = NetworkUtil.getNetworkType(mContext);
                // With no network type, nothing is collected or sent.
                if (TextUtils.isEmpty(networkType)) return;
                // Stored with a leading underscore, so "4G" is sent as "_4G"; the checks below
                // compare the raw value.
                autoCollectionRequest.setNetworkType("_" + networkType);
                //nếu là mạng 4g thì enb và rsrp phụ thuộc vào quyền truy cập vị trí
                if (networkType.equals("4G")) {
                    autoCollectionRequest.setEnb(String.valueOf(NetworkUtil.getENB(mContext)));
                }
                if (checkLocationPermission()) {
                    //nếu là mạng 3g thì rscp phụ thuộc vào quyền truy cập vị trí
                    if (networkType.equals("3G")) {
                        autoCollectionRequest.setRscp(NetworkUtil.getRSCP(mContext));
                    } else {
                        // Every type other than 3G takes RSRP here, not just 4G.
                        autoCollectionRequest.setRsrp(NetworkUtil.getRSRP(mContext));
                    }
                }
                if (latLng != null) {
                    autoCollectionRequest.setLatitude(String.valueOf(latLng.latitude));
                    autoCollectionRequest.setLongitude(String.valueOf(latLng.longitude));
                }

                Log.e(TAG, "doAutoCollectionNetworkTest: " + new Gson().toJson(autoCollectionRequest));
                // Sending needs the time, both coordinates, the network type, a cell id other than
                // "-1" and the operator, plus per-type signal values. For example, "4G" without
                // location permission has no RSRP and is dropped. A device with no location from
                // either source never sends, because latitude stays null. An RSCP of "-1" drops
                // the request for any type.
                if (autoCollectionRequest.getRequestTime() == null ||
                        autoCollectionRequest.getLatitude() == null ||
                        autoCollectionRequest.getLongitude() == null ||
                        autoCollectionRequest.getNetworkType() == null ||
                        autoCollectionRequest.getCellId() == null ||
                        autoCollectionRequest.getCellId().equals("-1") ||
                        autoCollectionRequest.getOperator() == null || (networkType.equals("3G") && autoCollectionRequest.getRscp() == null)
                        || (autoCollectionRequest.getRscp() != null && autoCollectionRequest.getRscp().equals("-1"))
                        || (networkType.equals("4G") && (autoCollectionRequest.getEnb() == null || autoCollectionRequest.getRsrp() == null
                        || (autoCollectionRequest.getRsrp() != null && autoCollectionRequest.getRsrp().equals("-1"))))) {
                    return;
                }
                // The upload time is stored only when the response message equals "SUCCESS",
                // ignoring case; other replies and errors are only logged, and no retry is made
                // here.
                composite.startSubscription(mApiService.autoCollection(autoCollectionRequest), new BaseResponseListener<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> object) {
                        if (object.getMessage().equalsIgnoreCase("SUCCESS")) {
                            SharedPrefs.getInstance().put("AUTO_COLLECTION_NETWORK_TEST_TIME", TimeHelper.getCurrentTime());
                            Log.e(TAG, "onSuccess: ---> autoCollection");
                        }
                    }

                    @Override
                    public void onStartCall() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ---> autoCollection " + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Both coarse and fine location must be granted; either one alone counts as no permission.
     */
    private boolean checkLocationPermission() {
        return PermissionHelper.allowedPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionHelper.allowedPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
