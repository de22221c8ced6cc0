/*
 * The view reacts to results the presenter fetches. The presenter also keeps the screen's shared
 * state: the loading flag and one TestRequest.
 */
package com.jalrolix.mocha.module.utilities.networkTest.main;

import android.content.Context;

import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.network.request.TestRequest;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

import java.util.List;

/** The network-test screen and its presenter. */
public interface MainNetworkTestContract {
    interface View {
        /**
         * isRunTest is true when loadChallenges was called with onlyReload false.
         */
        void onLoadChallengesSuccess(List<TestChallengeResponse> challenges, boolean isRunTest);

        void onLoadChallengesError();

        void onClaimDataSuccess(TestChallengeResponse item);

        /**
         * locationEnable comes back unchanged from the checkIp call that led here.
         */
        void onCheckIpSuccess(boolean locationEnable, BaseResponse<String> baseResponse);

        void onCheckIpError();

        void updateLocation(String addressText);
    }

    interface Presenter {
        /** Loads the account's challenges; onlyReload false means a test is to run after it. */
        void loadChallenges(boolean onlyReload);

        void claimData(TestChallengeResponse item);

        void checkIp(boolean locationEnable, String ipPublic);

        void getLocation(Context context, MainNetworkTestPresenter.LocationListener listener);

        boolean isLoggedIn();

        boolean isLoading();

        /**
         * The presenter only stores this flag; the view sets and reads it.
         */
        void setLoading(boolean loading);

        /**
         * Returns the same instance on each call, so changes to its location show through any
         * reference the view keeps.
         */
        TestRequest getTestRequest();

        void clearLocation();
    }
}
