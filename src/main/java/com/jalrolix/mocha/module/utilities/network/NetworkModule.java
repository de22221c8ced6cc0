/*
 * Builds Retrofit services and runs their RxJava calls. ApiService.createService makes any service
 * interface from a base URL, with Gson parsing and RxJava 2 call types. Composite subscribes each
 * Observable on the io scheduler and delivers results to a BaseResponseListener on the Android
 * main thread. It keeps every subscription in one CompositeDisposable so the owner can cancel them
 * together.
 */
package com.jalrolix.mocha.module.utilities.network;

import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.BioMetricEnableResponse;
import com.jalrolix.mocha.module.utilities.network.response.bioMetric.CheckLoginBioResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.network.request.AutoCollectionRequest;
import io.reactivex.Single;
import retrofit2.http.Body;

/**
 * Makes the Retrofit services of the utilities' backends.
 */
public class NetworkModule {
    /**
     * The utilities' calls on the account server (ApplicationController.getUtilityApiService):
     * the fingerprint login's check, its setup and the setup's OTP confirmation. The values are
     * RSA-encrypted by the caller.
     */
    public interface ApiService {
        /**
         * A fresh Retrofit is built on each call; baseUrl must end in a slash for Retrofit to
         * accept it, and the relative paths below are appended to it.
         */
        static <T> T createService(String baseUrl, Class<T> service) {
            return new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(service);
        }

        @FormUrlEncoded
        @POST("myid/authen/v1.0/biometric/check")
        Observable<CheckLoginBioResponse> checkLoginBioMetric(@Field("subId") String subId, @Field("deviceId") String deviceId);

        @FormUrlEncoded
        @POST("myid/authen/v1.0/biometric/enable")
        Observable<BioMetricEnableResponse> doEnableBioMetric(@Field("msisdn") String msisdn, @Field("deviceId") String deviceId,
                                                              @Field("bioMetricToken") String bioMetricToken);

        /**
         * The confirmation carries a requestId and the OTP as form fields alongside the msisdn;
         * its answer has the same type as the enable call's.
         */
        @FormUrlEncoded
        @POST("myid/authen/v1.0/biometric/confirm")
        Observable<BioMetricEnableResponse> doConfirmEnableBioMetric(@Field("msisdn") String msisdn, @Field("requestId") String requestId,
                                                                     @Field("otp") String otp);

        /** A network measurement the app collected on its own. */
        @POST("utilities/autoCollection")
        Observable<com.jalrolix.mocha.module.auth.response.BaseResponse<Void>> autoCollection(
                @retrofit2.http.Body com.jalrolix.mocha.module.utilities.network.request.AutoCollectionRequest request);
    }

    /** Runs calls off the main thread and answers on it; the calls end with the screen that made them. */
    public static class Composite {
        private final CompositeDisposable disposables;

        private Composite(CompositeDisposable disposables) {
            this.disposables = disposables;
        }

        public static Composite init(CompositeDisposable disposables) {
            // A null container gets a new one, so callers may pass none, but then only this
            // Composite can clear it.
            return new Composite(disposables == null ? new CompositeDisposable() : disposables);
        }

        public <T> void startSubscription(Observable<T> call, BaseResponseListener<T> listener) {
            // onStartCall runs on the caller's thread before subscribing, so a loading state can
            // show before any result.
            listener.onStartCall();
            // Errors go to onError rather than being thrown; adding the subscription lets dispose
            // cancel it.
            disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onSuccess, listener::onError));
        }

        public void dispose() {
            // clear cancels every running call but keeps the container usable, so later
            // startSubscription calls still run.
            disposables.clear();
        }
    }
}
