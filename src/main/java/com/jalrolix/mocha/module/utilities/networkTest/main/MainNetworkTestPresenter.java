/*
 * Each server call builds its address with url and then answers the view from the HTTP callback;
 * every call except check-ip also adds the account through signed. The calls load challenges,
 * claim a reward and check a public address. One TestRequest lives as long as the presenter: the
 * constructor seeds its place from the start point, getLocation overwrites it with a GPS fix,
 * clearLocation puts the start point back, and getTestRequest hands the same object to the view.
 * The loading flag is only stored here, for the view.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.GPSTracker;
import com.jalrolix.mocha.module.utilities.network.request.TestRequest;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The network-test screen's work: the account's challenges and their rewards, the check that the
 * device's public address is on the operator's network, and the place of the test.
 */
public class MainNetworkTestPresenter implements MainNetworkTestContract.Presenter {
    public interface LocationListener {
        void onGetLocationSuccess();

        void onGetLocationFailed();
    }

    private final Context context;
    private final MainNetworkTestContract.View view;
    private final GPSTracker gpsTracker;
    /**
     * May be null when the screen opened without a place; clearLocation then leaves the request
     * with no coordinates.
     */
    private final LatLng startLatLng;
    private final TestRequest testRequest = new TestRequest();
    private boolean loading;

    public MainNetworkTestPresenter(Context context, MainNetworkTestContract.View view, GPSTracker gpsTracker, LatLng latLng) {
        this.context = context;
        this.view = view;
        this.gpsTracker = gpsTracker;
        this.startLatLng = latLng;
        if (latLng != null) testRequest.setLocation(latLng.latitude, latLng.longitude);
    }

    /**
     * For example, url("claim") gives the file domain followed by "/utilities/networkTest/claim".
     */
    static String url(String path) {
        return UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile() + "/utilities/networkTest/" + path;
    }

    /**
     * Reads the account on each call, so requests carry the msisdn and token current at that
     * moment.
     */
    static Http.Builder signed(Http.Builder builder) {
        ReengAccountBusiness account = ApplicationController.self().getReengAccountBusiness();
        return builder.putParameter("msisdn", account.getJidNumber()).putParameter("token", account.getCurrentAccount().getToken());
    }

    @Override
    public void loadChallenges(boolean onlyReload) {
        // Without a valid account, the view gets the error at once and no request is sent.
        if (!isLoggedIn()) {
            view.onLoadChallengesError();
            return;
        }
        signed(Http.get(url("challenges"))).withCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject json = new JSONObject(data);
                if (json.optInt("code") != 200) {
                    onFailure(json.optString("message"));
                    return;
                }
                List<TestChallengeResponse> challenges = new Gson().fromJson(json.getJSONArray("data").toString(),
                        new TypeToken<List<TestChallengeResponse>>() {}.getType());
                // The flag is inverted: loadChallenges(false) reports isRunTest true, telling the
                // view a test should follow.
                view.onLoadChallengesSuccess(challenges, !onlyReload);
            }

            @Override
            public void onFailure(String message) {
                view.onLoadChallengesError();
            }
        }).execute();
    }

    @Override
    public void claimData(TestChallengeResponse item) {
        // String.valueOf on a null challengeId yields the text "null", and that text is what the
        // server would then receive.
        signed(Http.post(url("claim"))).putParameter("challengeId", String.valueOf(item.getChallengeId()))
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        // Only code 200 reaches the view; the claimed item is handed back as it
                        // was passed in, with its status unchanged.
                        if (json.optInt("code") == 200) view.onClaimDataSuccess(item);
                        else onFailure(json.optString("message"));
                    }
                }).execute();
    }

    @Override
    public void checkIp(boolean locationEnable, String ipPublic) {
        // Sends only the ip and no account parameters.
        Http.get(url("check-ip")).putParameter("ip", ipPublic).withCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                // The reply's code is not checked here; the whole response goes to the view to
                // judge.
                BaseResponse<String> response = new Gson().fromJson(data, new TypeToken<BaseResponse<String>>() {}.getType());
                view.onCheckIpSuccess(locationEnable, response);
            }

            @Override
            public void onFailure(String message) {
                view.onCheckIpError();
            }
        }).execute();
    }

    @Override
    public void getLocation(Context context, LocationListener listener) {
        gpsTracker.getLocation((Location location) -> {
            if (location == null) {
                listener.onGetLocationFailed();
                return;
            }
            // The place is stored before the view and listener hear of it, so a test started from
            // onGetLocationSuccess sees the new coordinates.
            testRequest.setLocation(location.getLatitude(), location.getLongitude());
            // For example, 21.028511, 105.804817 shows as "21.02851, 105.80482"; Locale.US keeps
            // the dot as the decimal mark.
            view.updateLocation(String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude()));
            listener.onGetLocationSuccess();
        });
    }

    @Override
    public boolean isLoggedIn() {
        return ApplicationController.self().getReengAccountBusiness().isValidAccount();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public TestRequest getTestRequest() {
        return testRequest;
    }

    /** Back to the place the screen was opened with. */
    @Override
    public void clearLocation() {
        // Both values are null when there is no start point, so setLocation clears the place.
        testRequest.setLocation(startLatLng == null ? null : startLatLng.latitude, startLatLng == null ? null : startLatLng.longitude);
    }
}
