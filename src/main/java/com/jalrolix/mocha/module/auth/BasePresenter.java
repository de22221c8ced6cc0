/*
 * Base presenter that runs repository Singles off the main thread and sends their results back to
 * a bound View. A presenter works only between bindView and unBind. bindView stores the view and a
 * fresh CompositeDisposable, executeApiService subscribes into it, and unBind disposes it so
 * pending calls stop. Timeouts and lost connections get a generic message inside
 * executeApiService. Subclasses may call notifyErrorMessage to show the server's message from an
 * HTTP error body.
 */
package com.jalrolix.mocha.module.auth;

import android.content.Context;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.auth.service.ResponseListener;
import com.jalrolix.mocha.util.Log;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BasePresenter<V extends View> implements Presenter<V> {
    protected CompositeDisposable compositeDisposable;
    protected V view;
    protected Context appContext;
    protected AuthRepository authRepository;

    /**
     * Uses the application context and the shared AuthRepository, so all presenters share one HTTP
     * client.
     */
    public BasePresenter() {
        this.appContext = ApplicationController.self().getApplicationContext();
        this.authRepository = AuthRepository.getInstance(this.appContext);
    }

    @Override
    public void bindView(V view) {
        this.view = view;
        // A new container is created on each bind because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unBind() {
        // Must follow bindView, because compositeDisposable is null before the first bind and
        // after a previous unBind.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        compositeDisposable = null;
        view = null;
    }

    @Override
    public void release() {
        appContext = null;
    }

    protected <T> void executeApiService(Single<T> service, ResponseListener responseListener) {
        executeApiService(service, true, responseListener);
    }

    protected <T> void executeApiService(Single<T> service, boolean isShowLoading, ResponseListener responseListener) {
        // With no bound view nothing is subscribed, loading is not shown and the listener is never
        // called.
        if (view == null) {
            return;
        }
        if (isShowLoading) {
            startViewLoading();
        }
        if (compositeDisposable != null) {
            // The call runs on the io scheduler, and results come back on the main thread, where
            // views may be touched.
            compositeDisposable.add(
                    service.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<T>() {
                                @Override
                                public void accept(T t) throws Exception {
                                    if (isShowLoading) {
                                        stopViewLoading();
                                    }
                                    if (responseListener != null) {
                                        responseListener.onSuccess(t);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Errors that arrive after unBind are dropped, and the
                                    // listener is not called for them.
                                    if (view == null) {
                                        return;
                                    }
                                    if (isShowLoading) {
                                        stopViewLoading();
                                    }
                                    // A timeout always shows the timeout message. An IOException
                                    // shows the disconnect message only when there is no
                                    // connection; otherwise no message is shown here and the
                                    // listener must handle it.
                                    if (throwable instanceof TimeoutException) {
                                        view.onNotifyMessage(appContext.getString(R.string.error_time_out));
                                    } else if (throwable instanceof IOException) {
                                        if (!NetworkHelper.isConnectInternet(appContext)) {
                                            view.onNotifyMessage(appContext.getString(R.string.error_internet_disconnect));
                                        }
                                    }
                                    // The listener receives every error that gets past the view
                                    // check, after any generic message has been shown.
                                    if (responseListener != null) {
                                        responseListener.onError(throwable);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Only HttpException produces a message; all other throwables are ignored. For 401, and for
     * any other code below 500, the error body is parsed as JSON and its message field is shown.
     * For example, a 404 with body {"message":"Not found"} shows Not found, and a missing field
     * shows an empty string. Unparsable bodies and codes of 500 or more show the generic server
     * error string, and an IOException while reading the body shows nothing.
     */
    protected void notifyErrorMessage(Throwable throwable) {
        if (view == null) {
            return;
        }
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            if (code == 401) {
                try {
                    // errorBody().string() consumes the body, so it can be read only once per
                    // response.
                    JSONObject jsonObject = new JSONObject(((HttpException) throwable).response().errorBody().string());
                    view.onNotifyMessage(jsonObject.optString("message"));
                } catch (JSONException e) {
                    view.onNotifyMessage(appContext.getString(R.string.e500_internal_server_error));
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (code < 500) {
                try {
                    JSONObject jsonObject = new JSONObject(((HttpException) throwable).response().errorBody().string());
                    view.onNotifyMessage(jsonObject.optString("message"));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    view.onNotifyMessage(appContext.getString(R.string.e500_internal_server_error));
                    Log.d(getClass().getName(), e.getMessage());
                }
            } else {
                view.onNotifyMessage(appContext.getString(R.string.e500_internal_server_error));
            }
        }

    }


    protected void stopViewLoading() {
        if (view != null) {
            view.stopLoading();
        }
    }

    protected void startViewLoading() {
        if (view != null) {
            view.loading();
        }
    }
}
