/*
 * Shows a Google Map in one of two modes, chosen by the type passed to newInstance: with type 1
 * the user pans the map to pick a point to share, and with any other type the map shows a location
 * that was received. newInstance stores the type, address and coordinates as arguments,
 * onCreateView reads them and binds the views, and onMapReady sets up the map and asks GPSTracker
 * for the device location to place the camera. In picking mode each camera move starts a
 * background reverse-geocode whose result becomes the current address and center, and the send
 * button hands these to the host through OnFragmentAppInfoListener. The host must be a
 * ShareLocationActivity that implements that listener, and denying the location permission
 * finishes it.
 */
package com.jalrolix.mocha.fragment.sharelocation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mocha.activity.ShareLocationActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.helper.LocationHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.helper.PopupHelper;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.listeners.OnSingleClickListener;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

/**
 * onAttach casts the host to both ShareLocationActivity and OnFragmentAppInfoListener. mType picks
 * the layout and behavior: 1 turns on picking by the camera center, and any other value shows the
 * received coordinates with open-map controls.
 */
public class ShareLocationFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        LocationListener, ClickListener.IconListener, PermissionHelper.RequestPermissionsResult {

    private static final String TAG = ShareLocationFragment.class.getSimpleName();

    /**
     * Request code passed to startResolutionForResult when a Play services connection failure has
     * a resolution.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    private GoogleApiClient mGoogleApiClient;
    private LocationManager mLocationManager;

    private ArrayList<ItemContextMenu> listItemOverFlow;

    private ApplicationController mApplication;
    private Resources mRes;
    private OnFragmentAppInfoListener mListener;
    private ShareLocationActivity mParentActivity;
    private View rootView;

    /**
     * Latest device location, set by the GPSTracker callback or by fused updates. It is null until
     * one arrives, and the direction actions then show a toast instead.
     */
    private Location myLocation;

    private int mType;
    /**
     * Set together with mCurrentLatLngCenter in onPostExecute, so the address and coordinates sent
     * by returnShareLocation describe the same camera target.
     */
    private String mCurrentAddress;
    private LatLng mCurrentLatLngCenter;
    private String mReceivedAddress;
    /**
     * Built from mReceivedLatitude and mReceivedLongitude by moveToLastLocation or the friend
     * button. Double.parseDouble needs those strings to be numeric, and throws on null or other
     * text.
     */
    private LatLng mReceivedLatLng;
    private String mReceivedLatitude;
    private String mReceivedLongitude;
    private Marker mReceivedMarker;

    private LocationRequest mLocationRequest;
    private boolean updateMyLocation = false;//check nếu updatelocation lần đầu tiên thì mới di chuyển marker update(vì kh muốn update vị trí khi bật gg map lên)

    private View mActionBarView;
    private RoundTextView tvOpenRoad;
    private RoundedImageView tvOpenMap;
    private GoogleMap mMap;
    private ImageView mImgBack;
    private ImageView mImgCenterMakerIcon, mImgFriendLocation;
    private RoundLinearLayout layoutSendLocation;
    private LinearLayout layoutOpenMap;
    private AppCompatTextView tvAddress, tvLocationSelected;
    private View markerInfoView;

    private ClickListener.IconListener mClickHandler;
    private Handler mHandler;
    /**
     * Pending reverse-geocode task. It is replaced on each camera change and cancelled in onPause,
     * and a cancelled AsyncTask skips onPostExecute, so a stale result does not overwrite a newer
     * one.
     */
    private getCurrentAddressAsyncTask mGetCurrentAddressAsyncTask;

    private SupportMapFragment mapFragment;
    private ProgressLoading mPgbCenterMarkerLoading;

    /**
     * Arguments use the same keys that onSaveInstanceState and getData read, so the three must
     * change together. Coordinates travel as strings and are parsed only when the received
     * location is shown.
     */
    public static ShareLocationFragment newInstance(int type, String address, String receiavedLat,
                                                    String receivedLong) {
        ShareLocationFragment fragment = new ShareLocationFragment();
        Bundle args = new Bundle();
        args.putInt("data_location_input_type", type);
        args.putString("data_location_address", address);
        args.putString("data_location_latitude", receiavedLat);
        args.putString("data_location_longitude", receivedLong);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run, so mParentActivity is set. Without permission the guided
        // request is shown, and with permission GPSTracker checks whether GPS is on.
        if (!hasPermissionLocation()) {
            showDialogRequestPermission();
        } else {
            GPSTracker.getInstance(mParentActivity).checkOpenGPS((mParentActivity));
        }
    }

    /**
     * Location counts as allowed while either coarse or fine permission is not declined.
     */
    private boolean hasPermissionLocation() {
        return !PermissionHelper.declinedPermission(mParentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !PermissionHelper.declinedPermission(mParentActivity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast is not guarded, so a host of another type throws ClassCastException here,
        // before the guarded listener cast below.
        mParentActivity = (ShareLocationActivity) activity;
        mApplication = (ApplicationController) mParentActivity.getApplicationContext();
        mLocationManager = (LocationManager) mParentActivity.getSystemService(Context.LOCATION_SERVICE);
        mRes = mParentActivity.getResources();
        try {
            mListener = (OnFragmentAppInfoListener) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "ClassCastException", e);
            throw new ClassCastException(activity.toString() + " must implement OnFragmentSettingListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the PermissionHelper callback that showDialogRequestPermission registered, and the
        // listener, once the host activity is gone.
        PermissionHelper.removeCallBack(this);
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_location, container, false);
        // Must run before findComponentViews, because drawDetail there reads mType to decide which
        // controls are visible.
        getData(savedInstanceState);
        findComponentViews(rootView, inflater);
        // The map arrives later in onMapReady, so mMap stays null until then and moveCamera
        // ignores calls made before it.
        mapFragment.getMapAsync(this);//Map gọi onMapReady
        setListener();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the argument keys. getData reads this bundle only when the fragment has no
        // arguments.
        outState.putInt("data_location_input_type", mType);
        outState.putString("data_location_address", mReceivedAddress);
        outState.putString("data_location_latitude", mReceivedLatitude);
        outState.putString("data_location_longitude", mReceivedLongitude);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // mClickHandler is passed to the location settings dialogs. onPause clears it, so a dialog
        // opened while paused gets a null handler.
        mClickHandler = this;
        connectLocationUpdates();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The overflow popup is destroyed on a configuration change and again in onStop, so it is
        // not kept across either.
        PopupHelper.getInstance().destroyOverFlowMenu();
    }

    @Override
    public void onPause() {
        //reset data
        if (mGetCurrentAddressAsyncTask != null) {
            mGetCurrentAddressAsyncTask.cancel(true);
            mGetCurrentAddressAsyncTask = null;
        }
        mClickHandler = null;
        mHandler = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        PopupHelper.getInstance().destroyOverFlowMenu();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Arguments win over saved state. Arguments are kept across recreation, so the saved bundle is
     * read only for a fragment built without arguments. If neither exists, the fields keep their
     * defaults and mType is 0, which selects the received-location layout.
     */
    private void getData(Bundle savedInstanceState) {
        Bundle bundle;
        if (getArguments() != null) {
            bundle = getArguments();
            mType = bundle.getInt("data_location_input_type");
            mReceivedAddress = bundle.getString("data_location_address");
            mReceivedLatitude = bundle.getString("data_location_latitude");
            mReceivedLongitude = bundle.getString("data_location_longitude");
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
            mType = bundle.getInt("data_location_input_type");
            mReceivedAddress = bundle.getString("data_location_address");
            mReceivedLatitude = bundle.getString("data_location_latitude");
            mReceivedLongitude = bundle.getString("data_location_longitude");
        }
    }

    private void findComponentViews(View rootview, LayoutInflater inflater) {
        // The map is a child fragment declared in the layout, so it is found through the child
        // fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().
                findFragmentById(R.id.fragment_send_location_map_layout);
        mPgbCenterMarkerLoading = (ProgressLoading) rootview.findViewById(R.id.marker_option_progress);
        mImgCenterMakerIcon = (ImageView) rootview.findViewById(R.id.fragment_send_location_marker_center_icon);
        mImgFriendLocation = (ImageView) rootview.findViewById(R.id.fragment_send_location_friend_btn);
        mImgBack = (ImageView) rootview.findViewById(R.id.iv_close);
        layoutSendLocation = (RoundLinearLayout) rootview.findViewById(R.id.layout_send_location);
        tvAddress = (AppCompatTextView) rootview.findViewById(R.id.tv_address);
        tvLocationSelected = (AppCompatTextView) rootview.findViewById(R.id.tv_content_location);
        layoutOpenMap = rootview.findViewById(R.id.layout_open_map);
        tvOpenRoad = rootview.findViewById(R.id.tv_open_road);
        tvOpenMap = rootview.findViewById(R.id.tv_open_map);


        // Hides the activity toolbar. The close button in this layout handles going back through
        // onBackPressed.
        mParentActivity.getmToolBarView().setVisibility(View.GONE);
        drawDetail();
    }

    private void setListener() {
        setButtonMoreListener();
        setBackListener();
        setButtonFriendLocationListener();
        setAbSendListener();

        tvOpenRoad.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Directions need the device location as their start point. Without one, a toast
                // is shown instead of calling the listener.
                if (myLocation != null) {
                    mListener.navigateToDirect(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), mReceivedLatLng);
                } else {
                    mParentActivity.showToast(mRes.getString(R.string.msg_not_load_location), Toast.LENGTH_LONG);
                }
            }
        });

        tvOpenMap.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mListener.navigateToMaps(mReceivedLatLng, mReceivedAddress);
            }
        });
    }

    private void setBackListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mParentActivity.onBackPressed();
            }
        });
    }

    private void setAbSendListener() {
        layoutSendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnShareLocation();
            }
        });
    }

    private void setButtonMoreListener() {

    }

    private void mapCallbackListener() {
        //change postion marker on map
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.i(TAG, "onMarkerDragStart >");
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                Log.i(TAG, "onMarkerDrag >");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.i(TAG, "onMarkerDragEnd >");
            }
        });
    }

    private void setButtonFriendLocationListener() {
        mImgFriendLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when mType is 2. It parses the received coordinates on first use and
                // then animates the camera to them.
                if (mType == 2) {
                    //moveTo friendLocation
                    if (mReceivedLatLng == null) {
                        mReceivedLatLng = new LatLng(Double.parseDouble(mReceivedLatitude),
                                Double.parseDouble(mReceivedLongitude));
                    }
                    moveCamera(mReceivedLatLng, 13.0F);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "onMapReady-->>");
        initMaps(googleMap);
        processOnMapReady();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            handleNewLocation(location);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Requesting fused updates without location permission throws SecurityException, so the
        // request is skipped when both permissions are declined.
        if (hasPermissionLocation()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure launches the Play services resolution screen with
        // CONNECTION_FAILURE_RESOLUTION_REQUEST. Otherwise the error code is only logged.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(
                        mParentActivity,
                        CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "Exception", e);
            }
        } else {
            Log.i(TAG,
                    "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Each camera move in picking mode starts a new reverse-geocode of the new center.
        // getCurrentAdddress cancels any pending lookup, so only the last resting position gets
        // its address.
        if (mType == 1) {
            getCurrentAdddress(cameraPosition.target);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d(TAG, "onMarkerClick");
        // Returning true consumes the click, so the map skips its default behavior of centering on
        // the marker and opening its info window.
        return true;
    }

    /**
     * Callbacks the host activity must implement. The fragment calls navigateToDirect with the
     * device and received positions, navigateToMaps with the received position and address, and
     * returnResultShareLocation with the picked address and its coordinates as decimal strings.
     */
    public interface OnFragmentAppInfoListener {
        void navigateToDirect(LatLng from, LatLng to);

        void navigateToMaps(LatLng to, String address);

        void returnResultShareLocation(String address, String latitude, String longitude);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // With permission, this checks the location settings and may show a dialog. Without it,
        // permission is requested again. Returning false lets the map still run its default move
        // to the device location.
        if (hasPermissionLocation()) {
            checkShowDialogSettingLocation();
        } else {
            showDialogRequestPermission();
        }
        return false;
    }

    @Override
    public void onIconClickListener(View view, Object entry, int menuId) {
        // Cases 151 and 152 repeat the direction and open-map buttons. Case 1019 opens the system
        // location source settings, and a missing settings activity is only logged. Other ids are
        // ignored.
        switch (menuId) {
            case 151:
                if (myLocation != null) {
                    mListener.navigateToDirect(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), mReceivedLatLng);
                } else {
                    mParentActivity.showToast(mRes.getString(R.string.msg_not_load_location), Toast.LENGTH_LONG);
                }
                break;
            case 152:
                mListener.navigateToMaps(mReceivedLatLng, mReceivedAddress);
                break;
            case 1019:
                try {
                    if (mParentActivity != null)
                        mParentActivity.startActivity(new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Exception" + e);
                }
                break;
            default:
                break;
        }
    }

    private void drawDetail() {
        // Picking mode shows the center pin and the send button. Every other mode shows only the
        // open-map controls.
        if (mType == 1) {
            mImgCenterMakerIcon.setVisibility(View.VISIBLE);
            layoutSendLocation.setVisibility(View.VISIBLE);
            layoutOpenMap.setVisibility(View.GONE);
        } else {
            mImgCenterMakerIcon.setVisibility(View.GONE);
            layoutSendLocation.setVisibility(View.GONE);
            layoutOpenMap.setVisibility(View.VISIBLE);
        }
    }

    private void initGoogleApiClient() {
    }

    /**
     * The my-location layer is enabled only with permission, because setMyLocationEnabled throws
     * SecurityException without it.
     */
    private void initMaps(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (hasPermissionLocation()) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        customInfoWindownAdapterMaps();
        setLayoutLocationButton();
        // Registers onCameraChange, which drives the address lookups in picking mode.
        mMap.setOnCameraChangeListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
    }

    private void connectLocationUpdates() {
    }

    private void customInfoWindownAdapterMaps() {
        // Both methods return null, so the map falls back to its default info window with the
        // marker's title and snippet.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });
    }

    private void setLayoutLocationButton() {
        // Looks up a view inside the map fragment's view by id. If it is found, the view is pinned
        // to the bottom of its RelativeLayout with 30-pixel right and bottom margins. Any failure,
        // such as other layout params or a null view, is logged and the default layout stays.
        try {
            // get the position from XML and assign to RelativeLayout.LayoutParams
            View locationButton = mapFragment.getView().
                    findViewById(2);
            if (locationButton != null) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                // Clearing ALIGN_PARENT_TOP first matters, because with both the top and bottom
                // rules the view would stretch between the two edges.
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // set margin for dumb location button
                rlp.setMargins(0, 0, 30, 30);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }

    private void showDialogRequestPermission() {
        // The callback is registered before the request so that onPermissionsResult receives the
        // answer.
        PermissionHelper.setCallBack(this);
        // Request code 2 must match the check in onPermissionsResult. Only coarse location is
        // requested, which is enough for hasPermissionLocation.
        PermissionHelper.requestPermissionWithGuide(mParentActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                2);
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onPermissionsResult: " + requestCode);
        // A grant under code 2 moves the camera to the last known location. A denial under any
        // request code finishes the host activity. A grant under any other code does nothing.
        if (requestCode == 2 && PermissionHelper.verifyPermissions(grantResults)) {
            moveToLastLocation();
        } else if (!PermissionHelper.verifyPermissions(grantResults)) {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    private void processOnMapReady() {
        // Both modes start from the same lookup of the last known location.
        moveToLastLocation();
    }

    private void moveToLastLocation() {
        // GPSTracker delivers the location asynchronously. In picking mode the camera moves only
        // if a location came back. In received mode the received coordinates are parsed, shown and
        // marked even when the device location is null.
        if (hasPermissionLocation()) {
            GPSTracker.getInstance(mParentActivity).getLocation(new Response.Listener<Location>() {
                @Override
                public void onResponse(Location location) {
                    myLocation = location;
                    if (mType == 1) {
                        if (myLocation != null) {
                            moveCamera(new LatLng(myLocation.getLatitude(),
                                    myLocation.getLongitude()), 13.0F);
                        }
                    } else {
                        //init received latLng
                        mReceivedLatLng = new LatLng(Double.parseDouble(mReceivedLatitude),
                                Double.parseDouble(mReceivedLongitude));
                        moveCamera(mReceivedLatLng, 13.0F);
                        tvLocationSelected.setText(mReceivedAddress);
                        // The marker is kept in mReceivedMarker. createMarkerOption returns null
                        // if adding the marker fails.
                        mReceivedMarker = createMarkerOption(mReceivedLatLng,
                                mRes.getString(R.string.title_market_received_location),
                                mReceivedAddress);
                    }
                }
            });
        }
    }

    private void handleNewLocation(Location location) {
        Log.d(TAG, "handleNewLocation: " + location.getLatitude()
                + " longitude: " + location.getLongitude());
        myLocation = location;
        // Later fused updates only refresh myLocation, which the direction actions read, and leave
        // the camera where the user put it.
        if (!updateMyLocation) {
            updateMyLocation = true;
            if (mType == 1) {
                moveCamera(new LatLng(myLocation.getLatitude(),
                        myLocation.getLongitude()), 13.0F);
            }
        }
    }

    /**
     * Move camera map to specify position.
     *
     * @param location target position
     */
    private void moveCamera(LatLng location, float zoom) {
        // Calls made before onMapReady are dropped because mMap is still null. Every caller in
        // this class passes zoom 13.
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
        }
    }

    /**
     * Adds a marker with the vector pin icon and opens its info window at once, so the title and
     * address show without a tap. Any exception, including mMap still being null, is printed and
     * null is returned.
     */
    private Marker createMarkerOption(LatLng latLng, String label, String subLabel) {
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(bitmapDescriptorFromVector(mParentActivity));
            markerOptions.title(label);
            markerOptions.snippet(subLabel);
            Marker mapMarker = mMap.addMarker(markerOptions);
            mapMarker.showInfoWindow();
            return mapMarker;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * BitmapDescriptorFactory takes bitmaps, so the vector drawable is drawn at its intrinsic size
     * into an ARGB_8888 bitmap of the same size.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_market_v5);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void showOrHideDetailMarkerCenter(boolean flag) {
        // true hides the spinner and shows mCurrentAddress. false shows the spinner while a lookup
        // runs and leaves the old address text in place.
        if (flag) {
            mPgbCenterMarkerLoading.setVisibility(View.GONE);
            tvAddress.setText(mCurrentAddress);
            tvAddress.setText(mCurrentAddress);
        } else {
            mPgbCenterMarkerLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse-geocodes one LatLng off the main thread. The center is stored only in onPostExecute,
     * together with the address, so a cancelled task changes neither.
     */
    private class getCurrentAddressAsyncTask extends AsyncTask<LatLng, Void, String> {
        private LatLng currentLatLng;

        @Override
        protected void onPreExecute() {
            showOrHideDetailMarkerCenter(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(LatLng... params) {
            // Only the first parameter is used, and getCurrentAdddress passes exactly one.
            currentLatLng = params[0];
            return LocationHelper.getInstant(mApplication).getAddressesFromLocation(
                    mParentActivity, currentLatLng.latitude, currentLatLng.longitude);
        }

        @Override
        protected void onPostExecute(String address) {
            // A null or empty result falls back to the default address string, so mCurrentAddress
            // is not empty after any lookup finishes.
            if (TextUtils.isEmpty(address)) {
                mCurrentAddress = mRes.getString(R.string.address_market_default);
            } else {
                mCurrentAddress = address;
            }
            Log.d(TAG, "mCurrentAddress: " + mCurrentAddress);
            mCurrentLatLngCenter = currentLatLng;
            showOrHideDetailMarkerCenter(true);
            super.onPostExecute(address);
        }
    }


    private void getCurrentAdddress(LatLng latLng) {
        // cancel(true) interrupts the previous lookup and suppresses its onPostExecute, so an
        // older, slower lookup cannot overwrite the newer one.
        if (mGetCurrentAddressAsyncTask != null) {
            mGetCurrentAddressAsyncTask.cancel(true);
            mGetCurrentAddressAsyncTask = null;
        }
        mGetCurrentAddressAsyncTask = new getCurrentAddressAsyncTask();
        // THREAD_POOL_EXECUTOR lets the new lookup start at once instead of queueing behind
        // earlier tasks on the serial default executor.
        mGetCurrentAddressAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, latLng);
    }


    /**
     * Nothing is sent until at least one lookup has finished, because mCurrentLatLngCenter stays
     * null until then. For example, if the camera stops at 21.03, 105.85 and the lookup returns
     * empty, the listener gets the default address with "21.03" and "105.85".
     */
    private void returnShareLocation() {
        if (TextUtils.isEmpty(mCurrentAddress)) {
            mCurrentAddress = mRes.getString(R.string.address_market_default);
        }
        if (mCurrentLatLngCenter != null) {
            String latitude = String.valueOf(mCurrentLatLngCenter.latitude);
            String longitude = String.valueOf(mCurrentLatLngCenter.longitude);
            mListener.returnResultShareLocation(mCurrentAddress, latitude, longitude);
        }

    }

    private void checkShowDialogSettingLocation() {
        // If location services are off, the providers dialog is shown. If they are on but network
        // location is off, showDialogSettingHighLocation is shown instead. Otherwise nothing
        // happens.
        if (!LocationHelper.getInstant(mApplication).isLocationServiceEnabled()) {
            LocationHelper.getInstant(mApplication).showDialogSettingLocationProviders(mParentActivity, mClickHandler);
        } else {
            if (!LocationHelper.getInstant(mApplication).isNetworkLocationEnabled()) {
                LocationHelper.getInstant(mApplication).showDialogSettingHighLocation(mParentActivity, mClickHandler);
            }
        }
    }
}
