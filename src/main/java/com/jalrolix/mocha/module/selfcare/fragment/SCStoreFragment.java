/*
 * Shows service stores on a map and in a list, filtered by a province spinner and a district
 * spinner. When the view is created, the code finds the map child fragment, seeds both spinners
 * with a placeholder whose id is "0", and fetches provinces. Picking a province fetches its
 * districts and that province's stores; picking a district fetches stores for both codes. Store
 * results fill the list adapter and redraw the map markers. Location permission and location
 * settings are checked at start and from the my-location button, and any location found is kept in
 * myLocation, sent with store queries and used to centre the camera.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mocha.adapter.RegionSpinnerAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.LocationHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.adapter.SCStoreAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCProvince;
import com.jalrolix.mocha.module.selfcare.model.SCStore;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCProvince;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCStore;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for store clicks, map readiness, permission results, settings-dialog
 * icon clicks, the my-location button and location client callbacks.
 */
public class SCStoreFragment extends BaseFragment implements AbsInterface.OnStoreListener, OnMapReadyCallback,
        PermissionHelper.RequestPermissionsResult, ClickListener.IconListener,
        GoogleMap.OnMyLocationButtonClickListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private SupportMapFragment mapFragment;
    /**
     * Stays null until onMapReady runs, so every map call checks it first.
     */
    private GoogleMap mMap;
    /**
     * Stays null until GPSTracker reports a fix; until then store queries send empty latitude and
     * longitude strings.
     */
    private Location myLocation;
    private ImageView btnBack;
    private Spinner spProvince;
    private Spinner spDistrict;
    /**
     * Index 0 always holds the placeholder with id "0", because every rebuild adds it before the
     * server rows.
     */
    private ArrayList<SCProvince> listProvince = new ArrayList<>();
    private ArrayList<SCProvince> listDistrict = new ArrayList<>();
    private RegionSpinnerAdapter districtAdapter;
    private RegionSpinnerAdapter provinceAdapter;
    private LocationRequest mLocationRequest;
    /**
     * Backs both the store list adapter and the map markers drawn by updateMap.
     */
    private ArrayList<SCStore> listStores = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SCStoreAdapter adapter;


    public static SCStoreFragment newInstance() {
        return new SCStoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        // Runs after initView so that provinceAdapter already exists when the response arrives.
        loadDataProvinces();
        return rootView;
    }

    private void initView(View rootView) {
        // The map lives in a child fragment, and getMapAsync delivers the map later through
        // onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_send_location_map_layout);
        mapFragment.getMapAsync(this);
        btnBack = rootView.findViewById(R.id.btnBack);
        spProvince = rootView.findViewById(R.id.spProvince);
        spDistrict = rootView.findViewById(R.id.spDistrict);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        listDistrict.clear();
        // The "0" id marks "nothing chosen"; both spinner listeners test for it before loading
        // anything.
        listDistrict.add(new SCProvince("0", mActivity.getString(R.string.sc_store_township)));
        districtAdapter = new RegionSpinnerAdapter<>(mActivity, listDistrict);
        spDistrict.setAdapter(districtAdapter);

        listProvince.clear();
        listProvince.add(new SCProvince("0", mActivity.getString(R.string.sc_store_state)));
        provinceAdapter = new RegionSpinnerAdapter<>(mActivity, listProvince);
        spProvince.setAdapter(provinceAdapter);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new SCStoreAdapter(mActivity, this);
        // Layout manager, fixed size and nested-scroll settings are applied only while the
        // RecyclerView has no item decorations.
        if (recyclerView.getItemDecorationCount() <= 0) {
            layoutManager = new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(adapter);
        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder only resets the district spinner to its placeholder,
                // and the stores already shown stay as they are.
                if (listProvince.get(position).getId().equals("0")) {
                    listDistrict.clear();
                    listDistrict.add(new SCProvince("0", mActivity.getString(R.string.sc_store_township)));
                    districtAdapter.setListRegions(listDistrict);
                    districtAdapter.notifyDataSetChanged();
                } else {
                    // Districts and stores are requested at the same time; a null district asks
                    // for every store in the province.
                    loadDataDistrict(listProvince.get(position).getId());
                    loadStores(listProvince.get(position).getId(), null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the current selection of both spinners rather than the position, so a
                // district is only searched with its province, and either placeholder stops the
                // request.
                String provinceCode = ((SCProvince) spProvince.getSelectedItem()).getId();
                String districtCode = ((SCProvince) spDistrict.getSelectedItem()).getId();
                if (!"0".equals(provinceCode) && !"0".equals(districtCode)) {
                    loadStores(provinceCode, districtCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        // Without both location permissions the request dialog is shown; otherwise GPSTracker is
        // asked to check that GPS is on.
        if (!hasPermissionLocation()) {
            showDialogRequestPermission();
        } else {
            GPSTracker.getInstance(mActivity).checkOpenGPS(mActivity);
        }
    }

    /**
     * Coordinates are turned into strings by concatenation, or sent as empty strings when no
     * location is known yet.
     */
    private void loadStores(String province, String district) {
        new WSSCRestful(mActivity).getStores(province, district, myLocation != null ? myLocation.getLatitude() + "" : "",
                myLocation != null ? myLocation.getLongitude() + "" : "", new ListenerRest<RestSCStore>() {
                    @Override
                    public void onResponse(RestSCStore response) {
                        super.onResponse(response);
                        // A null response or null data leaves the current list and markers
                        // unchanged; errors are ignored in the same way.
                        if (response != null && response.getData() != null) {
                            listStores.clear();
                            listStores.addAll(response.getData());
                            adapter.setItemsList(listStores);
                            adapter.notifyDataSetChanged();
                            // Markers are redrawn only after the adapter holds the new stores,
                            // since updateMap reads listStores.
                            updateMap();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Rebuilds the list with the placeholder first so that spinner position 0 still means "no
     * province".
     */
    private void loadDataProvinces() {
        new WSSCRestful(mActivity).getProvince(new ListenerRest<RestSCProvince>() {
            @Override
            public void onResponse(RestSCProvince response) {
                super.onResponse(response);
                if (response != null && response.getData() != null) {
                    listProvince.clear();
                    listProvince.add(new SCProvince("0", mActivity.getString(R.string.sc_store_state)));
                    listProvince.addAll(response.getData());
                    provinceAdapter.setListRegions(listProvince);
                    provinceAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Replaces every district with the placeholder plus the given province's districts, keeping
     * position 0 as "no district".
     */
    private void loadDataDistrict(String province) {
        new WSSCRestful(mActivity).getDistrict(province, new ListenerRest<RestSCProvince>() {
            @Override
            public void onResponse(RestSCProvince response) {
                super.onResponse(response);
                if (response != null && response.getData() != null) {
                    listDistrict.clear();
                    listDistrict.add(new SCProvince("0", mActivity.getString(R.string.sc_store_township)));
                    listDistrict.addAll(response.getData());
                    districtAdapter.setListRegions(listDistrict);
                    districtAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onStoreClick(SCStore store) {
        Bundle bundle = new Bundle();
        // The detail screen reads the store from the "STORE_DATA" key; the cast below requires the
        // host activity to be a TabSelfCareActivity.
        bundle.putSerializable("STORE_DATA", store);
        ((TabSelfCareActivity) mActivity).gotoStoreDetail(bundle);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The my-location layer is turned on only with permission; otherwise it is enabled later
        // in onPermissionsResult or onActivityResult.
        if (hasPermissionLocation()) {
            mMap.setMyLocationEnabled(true);
            moveToLastLocation();
        }
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMapLoadedCallback(
                new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                    }
                });
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the request code used by both permission requests in
            // showDialogRequestPermission.
            case 2:
                if (PermissionHelper.verifyPermissions(grantResults)) {
                    checkShowDialogSettingLocation();
                    if (mMap != null) {
                        mMap.setMyLocationEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // 1019 is the code passed to startActivityForResult when the location settings screen is
        // opened in onIconClickListener. On return only network location is checked before moving
        // the camera.
        if (requestCode == 1019) {
            if (LocationHelper.getInstant(ApplicationController.self()).isNetworkLocationEnabled()) {
                moveToLastLocation();
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    /**
     * Checks in order: if location services are off, shows the providers dialog; if network
     * location is off, shows the high-accuracy dialog; if both are on, moves the camera to the
     * last location. Both dialogs get this fragment as their IconListener.
     */
    private void checkShowDialogSettingLocation() {
        if (!LocationHelper.getInstant(ApplicationController.self()).isLocationServiceEnabled()) {
            LocationHelper.getInstant(ApplicationController.self()).showDialogSettingLocationProviders(mActivity, this);
        } else if (!LocationHelper.getInstant(ApplicationController.self()).isNetworkLocationEnabled()) {
            LocationHelper.getInstant(ApplicationController.self()).showDialogSettingHighLocation(mActivity, this);
        } else {
            moveToLastLocation();
        }
    }


    /**
     * True only when neither coarse nor fine location has been declined.
     */
    private boolean hasPermissionLocation() {
        return !(PermissionHelper.declinedPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionHelper.declinedPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private void showDialogRequestPermission() {
        // Registers the callback before requesting so the result reaches onPermissionsResult. Fine
        // and coarse are requested separately, both with code 2, so two requests can be made.
        PermissionHelper.setCallBack(this);
        if (PermissionHelper.declinedPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionHelper.requestPermissionWithGuide(mActivity, Manifest.permission.ACCESS_FINE_LOCATION,
                    2);
        }
        if (PermissionHelper.declinedPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionHelper.requestPermissionWithGuide(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION,
                    2);
        }
    }

    @Override
    public void onIconClickListener(View view, final Object entry, int
            menuId) {
        // 1019 opens the system location settings, and the result returns to onActivityResult with
        // the same code; 142 opens the store page for the "com.google.android.gms" package.
        switch (menuId) {
            case 1019:
                try {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent, 1019);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "Exception" + e);
                }
                break;
            case 142:
                NavigateActivityHelper.navigateToPlayStore(mActivity, "com.google.android.gms");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        if (hasPermissionLocation()) {
            checkShowDialogSettingLocation();
        } else {
            showDialogRequestPermission();
        }
        // Returning false leaves the map's default action in place, so the camera also moves to
        // the user's location.
        return false;
    }

    private void moveToLastLocation() {
        // Stores the fix, zooms to it at level 13 and logs its address as "user_current_location";
        // stores are not reloaded here.
        GPSTracker.getInstance(mActivity).getLocation(new Response.Listener<Location>() {
            @Override
            public void onResponse(Location data) {
                myLocation = data;
                moveCamera(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13);
                InsiderUtils.logInsiderCustomAttrString(LocationHelper.getAddressesFromLocation(mActivity,
                        myLocation.getLatitude(), myLocation.getLongitude()), "user_current_location");
            }
        });
    }

    /**
     * Does nothing while the map is not ready, so camera moves asked for before onMapReady are
     * dropped.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        if (mMap != null)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    latLng, zoom));
    }

    private void updateMap() {
        if (mMap != null) {
            // Clears old markers first, so an empty result leaves the map bare before the fallback
            // below.
            mMap.clear();
        }
        if (listStores.size() > 0 && mMap != null) {
            List<LatLng> listSCstores = new ArrayList<>();
            for (SCStore store : listStores) {
                // Coordinates arrive as strings and are parsed as doubles for each store.
                LatLng latLng = new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()));
                listSCstores.add(latLng);
                mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(store.getAddr()));
            }
            // The bounds grow to the smallest box holding every marker. For stores at (10, 20) and
            // (12, 25), the south-west corner is (10, 20) and the north-east corner is (12, 25);
            // one store gives a box that is a single point.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : listSCstores) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            int padding = 200; // offset from edges of the map in pixels
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu);
        } else if (myLocation != null) {
            moveCamera(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13);
        }
    }

    private void updateMyLocation(Location location) {
        myLocation = location;
        if (myLocation != null) {
            moveCamera(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13);
            // Searches with empty province and district codes, which are empty strings rather than
            // null, so only the coordinates narrow the query.
            loadStores("", "");
        }
    }

    private void connectLocationUpdates() {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure starts its resolution activity with request code 9000; any other
        // failure only logs its error code.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(mActivity, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                Log.e(TAG, "Exception", e);
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests that are tagged with the store search endpoint before the view
        // is torn down.
        App.getInstance().cancelPendingRequests("https://api.example/csm/v1.0/api/store/search");
        super.onDestroyView();
    }

    @Override
    public String getName() {
        return "SCStoreFragment";
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_store;
    }

}
