/*
 * Builds and sends single backend requests over one shared OkHttpClient and hands their outcome to
 * an HttpCallBack on the main thread. A Builder gathers the URL, parameters, headers, tag,
 * callback and an optional CompositeDisposable. execute() turns the parameters into a form body
 * for POST and PUT, or into query parameters for GET, and enqueues the call. When the call ends,
 * it posts onSuccess or the two onFailure calls, then onCompleted, unless the call was canceled.
 * Http.cancel(String) stops queued or running calls by address text or tag.
 */
package com.jalrolix.mocha.common.api.http;

import android.os.Handler;
import android.os.Looper;

import com.jalrolix.mocha.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

/**
 * One backend request, sent in the background. It is built with Http.post(url) or Http.get(url),
 * .putParameter(...), .putHeader(...), .withCallBack(...) and sent with execute(): POST parameters
 * as a form, GET parameters in the query. The callback runs on the main thread.
 */
public class Http {
    private static final String TAG = "Http";
    /**
     * Shared by every request, so its dispatcher holds all calls in flight, which is what
     * cancel(String) searches.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks are posted here because OkHttp runs enqueue callbacks on its own background
     * threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Call call;

    private Http() {
    }

    /** Cancels the request this handle stands for, if it is still running. */
    public void cancel() {
        if (call != null) call.cancel();
    }

    public static Builder post(String url) {
        return new Builder(url, true);
    }

    /** A GET on the app's backend domain (the server setting). */
    public static Builder create(android.content.Context context) {
        return get(com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(context).getDomainFile());
    }

    public static Builder get(String url) {
        return new Builder(url, false);
    }

    /**
     * A PUT with its parameters as a form, like a POST.
     */
    public static Builder put(String url) {
        // A PUT goes through the POST form branch in execute(); isPut only picks the method at the
        // end of that branch.
        Builder builder = new Builder(url, true);
        builder.isPut = true;
        return builder;
    }

    public static class Builder {
        private final String url;
        private final boolean isPost;
        /**
         * Insertion order is kept, so fields and query parameters go out in the order putParameter
         * was called. A repeated key keeps its first place but takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private HttpCallBack callBack;
        private CompositeDisposable compositeDisposable;
        private boolean isPut;
        private Object tag;

        private Builder(String url, boolean isPost) {
            this.url = url;
            this.isPost = isPost;
        }

        /**
         * A null value is sent as an empty one.
         */
        public Builder putParameter(String key, String value) {
            // For example, putParameter with key lastId and a null value sends lastId= rather than
            // dropping the key.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public Builder putHeader(String key, String value) {
            headers.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Disposing the given set cancels the request; its callback is then not called.
         */
        public Builder setCompositeDisposable(CompositeDisposable compositeDisposable) {
            this.compositeDisposable = compositeDisposable;
            return this;
        }

        /**
         * Marks the request (OkHttp's tag), e.g. with the name of the call.
         */
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder withCallBack(HttpCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public void execute() {
            Request.Builder request = new Request.Builder();
            if (isPost) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                if (isPut) request.url(url).put(body.build());
                else request.url(url).post(body.build());
            } else {
                // HttpUrl.get throws IllegalArgumentException for a malformed address, on the
                // caller's thread, before anything is enqueued.
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.addQueryParameter(entry.getKey(), entry.getValue());
                }
                request.url(query.build());
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
            if (tag != null) request.tag(tag);
            // Captured when execute() runs, so a later withCallBack on the same builder does not
            // change where this call reports.
            final HttpCallBack cb = callBack;
            Call httpCall = client.newCall(request.build());
            // Disposing the set cancels the OkHttp call. Both response paths check isCanceled, so
            // a canceled call reaches no callback, not even onCompleted.
            if (compositeDisposable != null) compositeDisposable.add(Disposables.fromAction(httpCall::cancel));
            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, url + " failed: " + e.getMessage());
                    // OkHttp also delivers a canceled call here as a failure, which is why
                    // isCanceled is checked before posting.
                    if (cb != null && !call.isCanceled()) mainHandler.post(() -> {
                        cb.onFailure(e);
                        cb.onFailure(e.getMessage());
                        cb.onCompleted();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, url + " -> " + response.code());
                    String body;
                    try {
                        // The whole body is read into a string off the main thread; a missing body
                        // counts as empty.
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        response.close();
                        // A read error is handled as a failed request through the onFailure above,
                        // which logs it and posts the failure pair.
                        onFailure(call, e);
                        return;
                    }
                    // Status and success are read before close(), so the posted lambda needs
                    // nothing from the closed response.
                    boolean ok = response.isSuccessful();
                    int code = response.code();
                    response.close();
                    if (cb == null) return;
                    mainHandler.post(() -> {
                        // Checked again on the main thread, because a cancel can land between the
                        // answer arriving and this post running.
                        if (call.isCanceled()) return;
                        if (!ok) {
                            // For example, a 404 yields a retrofit2.HttpException carrying the
                            // error body, then the message HTTP 404. A non-2xx status below 400,
                            // such as 304, yields an IOException with the text HTTP 304.
                            cb.onFailure(code >= 400 ? new retrofit2.HttpException(retrofit2.Response.error(code,
                                    okhttp3.ResponseBody.create(body, null))) : new IOException("HTTP " + code));
                            cb.onFailure("HTTP " + code);
                            cb.onCompleted();
                            return;
                        }
                        try {
                            cb.onSuccess(body);
                        } catch (Exception e) {
                            Log.e(TAG, url + " answer not handled: " + e.getMessage());
                            cb.onFailure(e);
                            cb.onFailure(e.getMessage());
                        }
                        cb.onCompleted();
                    });
                }
            });
        }
    }

    /** Cancels the calls under way whose address holds the given text (or whose tag is it). */
    public static void cancel(String tag) {
        // Queued calls are searched as well as running ones, so a request not yet started is also
        // stopped. Matching is by substring: cancel with /backup/ hits both backup requests, and a
        // short text can reach unrelated endpoints.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().url().toString().contains(tag) || tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().url().toString().contains(tag) || tag.equals(call.request().tag())) call.cancel();
        }
    }
}
