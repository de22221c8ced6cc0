/*
 * Drives the network-test start screen. On creation it reads a JSON LatLng from the intent,
 * registers a connectivity receiver, records the data SIM, network type and operator code, and
 * averages a background ping into ping. Tapping start sets the presenter to loading, either shows
 * the connection notice or reloads challenges, then fetches location and stamps the network type
 * on the presenter's test request. The presenter answers through the contract view methods. A load
 * with isRunTest pushes RunTestFragment for the first listed challenge, or for the default one.
 * Back presses confirm leaving a running test, or show an interstitial before finishing, and an
 * event-bus message can skip the confirmation.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.telsalor.ads.AdsManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.Version;
import com.jalrolix.mocha.helper.ads.AdsUtils;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import com.jalrolix.mocha.module.utilities.adapters.TestChallengeAdapter;
import com.jalrolix.mocha.module.utilities.base.BaseActivity;
import com.jalrolix.mocha.module.utilities.helpers.EventNetworkTestingBackPressed;
import com.jalrolix.mocha.module.utilities.helpers.Network;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;
import com.jalrolix.mocha.module.utilities.networkTest.history.NetworkTestHistoryActivity;
import com.jalrolix.mocha.module.utilities.networkTest.runTest.RunTestFragment;
import com.jalrolix.mocha.module.utilities.utils.GetPublicIpAsync;
import com.jalrolix.mocha.module.utilities.utils.NetworkUtil;
import com.jalrolix.mocha.module.utilities.widget.ButtonStartTestRipple;
import com.jalrolix.mocha.module.utilities.widget.InfoTestingView;
import com.jalrolix.mocha.module.utilities.widget.RequestLocationDialog;
import com.jalrolix.mocha.module.utilities.widget.TestChallengeView;
import com.jalrolix.mocha.module.utilities.widget.dialog.DialogConfirm;
import com.jalrolix.mocha.util.Utilities;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;

/**
 * mPresenter is built by getPresenter and used from initActions on. This class is also the
 * challenge view's listener, so claims come back through onClaim.
 */
public class MainNetworkTestActivity extends BaseActivity<MainNetworkTestContract.View, MainNetworkTestContract.Presenter> implements TestChallengeAdapter.TestChallengeListener, MainNetworkTestContract.View {

    /**
     * Intent extra key whose value is a Gson-serialized LatLng, read in initViews and handed to
     * the presenter.
     */
    public static final String DATA_KEY = "DATA_KEY";
    @BindView(R.id.txt_myid_network_test)
    TextView txtMyidNetworkTest;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_history)
    ImageView btnHistory;
    @BindView(R.id.ripple)
    ButtonStartTestRipple rippleButton;
    @BindView(R.id.infoTesting)
    InfoTestingView infoTesting;
    @BindView(R.id.testChallenge)
    TestChallengeView testChallenge;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.layout_ads)
    FrameLayout layout_ads;
    @BindView(R.id.viewLineAds)
    View viewLineAds;
    private static final String TAG = "MainNetworkTestActivity";
    /**
     * An IP lookup result equal to this, or empty, counts as no public IP in checkMyTelIp, so the
     * presenter's IP check is skipped.
     */
    private static final String NON_PUBLIC_IB = "0.0.0.0";
    /**
     * Starts at creation time, so a start tap within 500 ms of opening is ignored. Every tap made
     * while not loading resets it, so a burst of rapid taps keeps being ignored.
     */
    private long lastStartClicked = System.currentTimeMillis();
    private RxPermissions rxPermissions;
    private final static int REQUEST_PERMISSION_LOCATION = 111;
    private final static int REQUEST_PERMISSION_READ_PHONE_STATE = 222;
    /**
     * Filled with the coarse and fine location permissions in firstSetup and requested as one
     * combined request by checkPermissions.
     */
    private final String[] permissions = new String[2];
    /**
     * The challenge flagged default, removed from the shown list by separateItemDefault. startTest
     * falls back to it when the view has no first item.
     */
    private TestChallengeResponse testDefault;
    private LatLng latLng;
    /**
     * Only assigned on N and above, hence the null check in unregisterNetworkReceiver.
     */
    private NetworkTestReceiver receiver;
    /**
     * networkType and dataSubId form the baseline that NetworkTestReceiver compares against to
     * spot a data SIM or network type change.
     */
    private String networkType;
    private int dataSubId;
    /**
     * Stays null until READ_PHONE_STATE is granted; it is filled either in getMCNNetwork or in
     * onRequestPermissionsResult.
     */
    private String mcn;
    /**
     * Cleared only while onBackNotShowDialog runs its own back press, then set back to true.
     */
    private boolean isShowDialogConfirm = true;
    private boolean isFinishByResult = false;
    /**
     * Mean ping to a fixed host, starting at 0. startTest copies it into the test request, so it
     * is still 0 if the ping task has not finished.
     */
    private double ping;
    /**
     * Set only when AdsUtils.checkShowAds allows ads, and the ping average is pushed to the
     * application only when it is set.
     */
    private ApplicationController mApplication;

    @Override
    protected int layoutRes() {
        return R.layout.activity_network_test;
    }

    @Override
    protected void initViews() {
        // With no extra, getStringExtra gives null and Gson.fromJson(null) gives null, so latLng
        // stays null.
        if (getIntent() != null) {
            String latLngJson = getIntent().getStringExtra(DATA_KEY);
            latLng = new Gson().fromJson(latLngJson, LatLng.class);
        }
        registerNetworkReceiver();
        registerEvents();
        firstSetup();
        clearViews();
        txtMyidNetworkTest.setText(HtmlCompat.fromHtml(getString(R.string.myid_network_test), HtmlCompat.FROM_HTML_MODE_COMPACT));

        loadAds();

        // May raise a permission prompt; the operator code then arrives in
        // onRequestPermissionsResult.
        getMCNNetwork();
        dataSubId = NetworkHelper.getDataSimOperatorDefault(this);
        networkType = NetworkUtil.getNetworkType(this);
        Log.e(TAG, "dataSubId: " + dataSubId);

        GPSTracker.getInstance(this).checkOpenGPS(this);
        // The ping runs off the main thread; onPostExecute writes ping back on the main thread.
        PingHostAsyncTask pingHostAsyncTask = new PingHostAsyncTask();
        pingHostAsyncTask.execute();
        AdsManager.showNativeSmallAd(this, "Networktest_Start_Native", layout_ads.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.resumeNativeAd("Networktest_Start_Native");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.pauseNativeAd("Networktest_Start_Native");
    }

    private void bindAds() {
    }

    private void loadAds() {
        if (AdsUtils.checkShowAds()) {
            mApplication = ApplicationController.self();
        }
    }

    /**
     * Reads the operator code when the phone-state permission is held. Otherwise it requests the
     * permission and leaves mcn unchanged.
     */
    private void getMCNNetwork() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            mcn = NetworkHelper.getMCNNetwork(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE);
        }
    }

    private void getLocation() {
        getLocation(() -> Log.e(TAG, "onNext--->"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the current grant state rather than grantResults, and only acts for the
        // phone-state request code.
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (permissionState == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_PERMISSION_READ_PHONE_STATE) {
            mcn = NetworkHelper.getMCNNetwork(this);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initActions() {
        mPresenter.loadChallenges(true);
        testChallenge.setOnTestChallengeListener(this);
        tvStart.setOnClickListener(view -> {
            // Taps are dropped while the presenter is loading, so a second test cannot start, and
            // the timestamp is not touched then.
            if (!mPresenter.isLoading()) {
                // 500 ms debounce: a tap 300 ms after the previous one is ignored, but it still
                // resets lastStartClicked.
                if (System.currentTimeMillis() - lastStartClicked > 500) {
                    if (!mPresenter.isLoggedIn()) {
                        showDialogLogin();
                    } else {
                        // The loading flag is set before any dialog can appear.
                        // setupRippleFirstType is what clears it again on every abort path.
                        mPresenter.setLoading(true);
                        rippleButton.startLoading();
                        checkOnShowNotice(true, true);
                        getLocation();
                        initViewOperator();
                    }
                }
                lastStartClicked = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected MainNetworkTestContract.Presenter getPresenter() {
        return new MainNetworkTestPresenter(this, this, GPSTracker.getInstance(this), latLng);
    }

    private void firstSetup() {
        rxPermissions = new RxPermissions(this);
        permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
        permissions[1] = Manifest.permission.ACCESS_FINE_LOCATION;
    }

    private void hideButton() {
        btnHistory.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    /**
     * Also clears the presenter's stored location, so each return from a test starts without a
     * previous fix.
     */
    private void showButton() {
        mPresenter.clearLocation();
        btnHistory.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_back, R.id.btn_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_history:
                // History needs both a logged-in user and internet access; otherwise the click
                // ends with a dialog or a toast.
                if (!mPresenter.isLoggedIn()) {
                    showDialogLogin();
                    break;
                }
                if (!NetworkHelper.isConnectInternet(this)) {
                    showToast(R.string.no_connectivity_check_again);
                    break;
                }
                startActivity(new Intent(this, NetworkTestHistoryActivity.class));
                break;
        }
    }

    /**
     * Any non-mobile connection, or an active VPN, shows the notice dialog with the two flags. A
     * plain mobile connection reloads challenges with false instead.
     */
    private void checkOnShowNotice(boolean locationEnable, boolean ipPublic) {
        if (!new Network(this).isMobileNetwork() || NetworkUtil.isVpnConnection()) {
            showDialogNotice(locationEnable, ipPublic);
        } else {
            mPresenter.loadChallenges(false);
        }
    }

    /**
     * True only when both coarse and fine location are granted. It uses a fresh RxPermissions
     * instance rather than the field.
     */
    private boolean checkLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        RxPermissions rxPermissions = new RxPermissions(this);
        return rxPermissions.isGranted(permissions[0]) && rxPermissions.isGranted(permissions[1]);
    }

    private void showDialogNotice(boolean locationEnable, boolean ipPublic) {
        // show() can throw BadTokenException once the activity's window token is gone; the
        // exception is only printed.
        try {
            new RequestLocationDialog(
                    this,
                    locationEnable,
                    ipPublic,
                    new Network(this),
                    this::setupRippleFirstType
            ).show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to idle: clears the info panel, resets the ripple button and drops the
     * loading flag. The notice dialog calls it as its callback.
     */
    private void setupRippleFirstType() {
        clearViews();
        rippleButton.setupTypeFirst();
        mPresenter.setLoading(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, before the request code is checked.
        showButton();
        switch (requestCode) {
            case 110:
                // An OK result reloads challenges with true; any other result only restores the
                // buttons.
                if (resultCode == Activity.RESULT_OK)
                    mPresenter.loadChallenges(true);
                break;
            case REQUEST_PERMISSION_LOCATION:
                // If location is still not fully granted after the permission screen, the start
                // flow goes back to idle.
                if (!checkLocationPermission()) setupRippleFirstType();
                break;
            case 100:
                if (resultCode == Activity.RESULT_OK)
                    mPresenter.loadChallenges(true);
                break;
        }
    }

    @Override
    public void onClaim(TestChallengeResponse item) {
        if (!mPresenter.isLoggedIn()) {
            showDialogLogin();
        } else {
            mPresenter.claimData(item);
        }
    }

    private void checkPermissions() {
        // requestEachCombined emits one Permission whose granted is true only when every listed
        // permission is granted.
        rxPermissions.requestEachCombined(permissions).subscribe(this::checkNetwork);
    }

    private void checkNetwork(final Permission permission) {
        // Location is fetched only when granted; the IP check runs either way, after the fetch
        // when there is one.
        if (permission.granted) {
            getLocation(() -> checkMyTelIp(permission));
        } else {
            checkMyTelIp(permission);
        }
    }

    private void checkMyTelIp(final Permission permission) {
        try {
            GetPublicIpAsync checkNatIPAsync = new GetPublicIpAsync(ipPublic -> {
                // The lookup callback is moved onto the UI thread because it touches views and the
                // presenter.
                runOnUiThread(() -> {
                    if (StringUtils.isEmpty(ipPublic) || ipPublic.equals(NON_PUBLIC_IB)) {
                        checkOnShowNotice(permission.granted, false);
                    } else {
                        mPresenter.checkIp(permission.granted, ipPublic);
                    }
                });
            });
            checkNatIPAsync.execute();
        } catch (Exception e) {
            checkOnShowNotice(permission.granted, false);
        }
    }

    /**
     * Continues through locationListener.onNext on success, on failure and, synchronously, when
     * location permission is missing, so the caller's flow never stalls on location.
     */
    private void getLocation(LocationState locationListener) {
        if (checkLocationPermission()) {
            mPresenter.getLocation(this, new MainNetworkTestPresenter.LocationListener() {
                @Override
                public void onGetLocationSuccess() {
                    locationListener.onNext();
                }

                @Override
                public void onGetLocationFailed() {
                    locationListener.onNext();
                }
            });
        } else {
            locationListener.onNext();
        }
    }

    /**
     * getFirstItemTest may give null; startTest then uses testDefault.
     */
    private void onNextTest() {
        startTest(testChallenge.getFirstItemTest());
    }


    private void startTest(TestChallengeResponse testChallenge) {
        // With neither a listed nor a default challenge, it shows the notice and returns to idle
        // without hiding the buttons.
        if (testChallenge == null && testDefault == null) {
            showDialogNotice(true, true);
            setupRippleFirstType();
            return;
        }
        hideButton();
        if (testChallenge == null) testChallenge = testDefault;
        // The request id is the numeric challengeId as a string when present, otherwise the item's
        // id.
        mPresenter.getTestRequest().setRequestId(testChallenge.getChallengeId() == null ? testChallenge.getId() : String.valueOf(testChallenge.getChallengeId()));
        mPresenter.getTestRequest().setLatency(ping);
        pushFragmentSlideTop(R.id.frameTesting, RunTestFragment.newInstance(testChallenge, mPresenter.getTestRequest()));
    }

    @Override
    public void onLoadChallengesSuccess(List<TestChallengeResponse> challenges, boolean isRunTest) {
        testChallenge.setVisibility(View.VISIBLE);
        // separateItemDefault changes the list in place before the view gets it.
        testChallenge.setData(separateItemDefault(challenges));

        if (isRunTest) onNextTest();
    }

    /**
     * Takes out the first item flagged default. Breaking right after remove avoids continuing the
     * for-each over a changed list. Example: [A, B(default), C] sets testDefault to B and returns
     * [A, C]. With no default item, testDefault keeps its earlier value.
     */
    private List<TestChallengeResponse> separateItemDefault(List<TestChallengeResponse> challenges) {
        for (TestChallengeResponse item : challenges) {
            if (item.getDefault()) {
                testDefault = item;
                challenges.remove(item);
                break;
            }
        }
        return challenges;
    }

    @Override
    public void onClaimDataSuccess(TestChallengeResponse item) {
        mPresenter.loadChallenges(true);
    }

    @Override
    public void onCheckIpSuccess(boolean locationEnable, BaseResponse<String> baseResponse) {
        boolean ipPublic = false;
        // The IP counts as public only when errorCode is 0 and the result text is non-empty.
        if (baseResponse.getErrorCode() == 0 && !StringUtils.isEmpty(baseResponse.getResult()))
            ipPublic = true;
        if (ipPublic) {
            final String operator = NetworkHelper.getOperator(mcn);
            infoTesting.setVisibility(View.VISIBLE);
            mPresenter.getTestRequest().setNetworkType("_" + NetworkUtil.getNetworkType(this));
            // With a known operator, the label includes the operator name. Otherwise the
            // operator-less string resource is used.
            if (!TextUtils.isEmpty(operator)) {
                infoTesting.setNetworkType(getString(R.string.network_type_other, NetworkUtil.getNetworkType(this), NetworkHelper.getOperator(mcn)));
            } else {
                infoTesting.setNetworkType(getString(R.string.network_type_mytel, NetworkUtil.getNetworkType(this)));
            }
        }
        // Runs whether or not the IP was public, so the notice or the challenge reload always
        // follows.
        checkOnShowNotice(locationEnable, ipPublic);
    }

    private void initViewOperator() {
        final String operator = NetworkHelper.getOperator(mcn);
        // Stores the current network type with an underscore prefix on the presenter's test
        // request.
        mPresenter.getTestRequest().setNetworkType("_" + NetworkUtil.getNetworkType(this));

    }

    @Override
    public void onLoadChallengesError() {
        setupRippleFirstType();
    }

    @Override
    public void updateLocation(String addressText) {
        // Posted to the view's queue so it runs on the UI thread. It sets the address text and
        // then hides the panel.
        if (infoTesting != null) infoTesting.post(() -> {
            infoTesting.setLocation(addressText);
            infoTesting.setVisibility(View.GONE);
        });
    }

    /**
     * super.onBackPressed is called only from the confirm dialog's callback, so the other paths
     * end in finish() instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Every back press first resets to idle and clears the info panel, whichever branch
        // follows.
        setupRippleFirstType();
        clearViews();
        if (isShowDialogConfirm) {
            // When fragments are on the back stack, confirming pops the running test and restores
            // the buttons. With no fragments, an interstitial is shown and the activity finishes
            // afterwards.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                new DialogConfirm(this,
                        () -> {
                            showButton();
                            super.onBackPressed();
                        }
                ).show();
            } else {
                loadAndShowAdsInter("Network_Test_Interstitial", false, true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                });
            }
        } else {

            // Set by onBackNotShowDialog: true finishes at once, without the interstitial.
            if (isFinishByResult) {
                finish();
            } else {
                loadAndShowAdsInter("Network_Test_Interstitial", false, true, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                });
            }
        }
    }

    private void clearViews() {
        infoTesting.clear();
    }

    @Subscribe
    public void onBackNotShowDialog(EventNetworkTestingBackPressed eventNetworkTestingBackPressed) {
        isShowDialogConfirm = false;
        isFinishByResult = !eventNetworkTestingBackPressed.isShowButton();
        onBackPressed();
        if (eventNetworkTestingBackPressed.isShowButton()) showButton();
        isShowDialogConfirm = true;
    }

    @Override
    public void onCheckIpError() {
        // An IP check error is treated as location off and no public IP.
        checkOnShowNotice(false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        AdsManager.disposeNativeAd("Networktest_Start_Native");
    }

    private void registerNetworkReceiver() {
        // Registered at runtime only on N and above; from N on, CONNECTIVITY_ACTION reaches only
        // receivers registered at runtime.
        if (Version.hasN()) {
            receiver = new NetworkTestReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            Utilities.registerReceiver(this, receiver, filter);
        }
    }

    private void unregisterNetworkReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    interface LocationState {
        void onNext();
    }

    /**
     * Pings a fixed host once in the background and stores the mean in ping.
     */
    private class PingHostAsyncTask extends AsyncTask<Void, Void, List<Long>> {
        @Override
        protected List<Long> doInBackground(Void... voids) {
            return NetworkHelper.getInstance().getPingIPAddress("www.speedtest.net");
        }

        @Override
        protected void onPostExecute(List<Long> pings) {
            super.onPostExecute(pings);
            // An empty or null list leaves ping at 0.
            if (pings != null && pings.size() > 0) {
                for (int i = 0; i < pings.size(); i++) {
                    ping = ping + pings.get(i);
                }
                // ping is a double, so there is no integer truncation: pings [20, 30, 45] give 95
                // / 3 ≈ 31.67.
                ping /= pings.size();
                if (mApplication != null) {
                    mApplication.setPingTest(ping);
                    Log.e("TAG", "onPostExecute: " + ping);
                }
            }
        }
    }

    public class NetworkTestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive");
            // Notifies app-wide listeners and NetworkHelper first, then compares the new SIM and
            // network type with the stored baseline.
            ApplicationController app = (ApplicationController) context.getApplicationContext();
            app.getListenerUtils().notifyInternetChanged();
            NetworkHelper.getInstance().onNetworkConnectivityChanged(context);

            int newDataSubId = NetworkHelper.getDataSimOperatorDefault(MainNetworkTestActivity.this);
            String newNetworkType = NetworkUtil.getNetworkType(MainNetworkTestActivity.this);
            Log.e(TAG, "newDataSubId: " + newDataSubId);
            // Nothing is reloaded while there is no internet access.
            if (NetworkHelper.isConnectInternet(app)) {
                Network network = new Network(context);
                // reload only when the data SIM or the mobile network type changed
                if (network.isMobileNetwork() && (dataSubId != newDataSubId || !networkType.equalsIgnoreCase(newNetworkType))) {
                    // The baseline is updated before reloading, so the next broadcast compares
                    // against these values.
                    dataSubId = newDataSubId;
                    networkType = newNetworkType;
                    mPresenter.loadChallenges(true);
                    // Re-reads the operator code, which may raise the phone-state prompt again if
                    // it is still denied.
                    getMCNNetwork();
                    final String operator = NetworkHelper.getOperator(mcn);
                    // Prefers the stored networkType and queries NetworkUtil again only when it is
                    // empty.
                    mPresenter.getTestRequest().setNetworkType("_" + (!TextUtils.isEmpty(networkType) ? networkType : NetworkUtil.getNetworkType(context)));
                    if (!TextUtils.isEmpty(operator))
                        infoTesting.setNetworkType(getString(R.string.network_type_other, !TextUtils.isEmpty(networkType) ? networkType : NetworkUtil.getNetworkType(context), NetworkHelper.getOperator(mcn)));
                    else
                        infoTesting.setNetworkType(getString(R.string.network_type_mytel, !TextUtils.isEmpty(networkType) ? networkType : NetworkUtil.getNetworkType(context)));
                    clearViews();
                }
            }
        }
    }
}
