package com.jalrolix.mocha.module.utilities.network;

import com.jalrolix.mocha.module.auth.response.BaseResponse;
import com.jalrolix.mocha.module.utilities.network.helpers.BaseResponseListener;
import com.jalrolix.mocha.module.utilities.network.request.AutoCollectionRequest;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Makes the Retrofit services of the utilities' backends.
 */
public class NetworkModule {
    /**
     * The utilities API (its domain is the backend's); createService makes any Retrofit service on a base url.
     */
    public interface ApiService {
        static <T> T createService(String baseUrl, Class<T> service) {
            return new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(service);
        }

        /** A network measurement the app collected on its own. */
        @POST("utilities/autoCollection")
        Single<BaseResponse<Void>> autoCollection(@Body AutoCollectionRequest request);
    }

    /**
     * Runs API calls off the main thread and hands their results to a listener on it; dispose() cancels the
     * calls still running.
     */
    public static class Composite {
        private final CompositeDisposable disposables;

        private Composite(CompositeDisposable disposables) {
            this.disposables = disposables;
        }

        /** With the caller's disposables, or new ones when it has none. */
        public static Composite init(CompositeDisposable disposables) {
            return new Composite(disposables == null ? new CompositeDisposable() : disposables);
        }

        public <T> void startSubscription(Single<T> call, BaseResponseListener<T> listener) {
            listener.onStartCall();
            disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onSuccess, listener::onError));
        }
    }
}
