/*
 * Uploads one local file as a multipart form POST through a shared OkHttp client and reports the
 * outcome to the callback on the main looper. A null path, or a path that is not a regular file,
 * fails at once without a request. Otherwise the JSON answer is parsed with Gson, and the parsed
 * isSuccess flag alone picks onSuccess or onError. Every path ends with onComplete.
 */
package com.jalrolix.mocha.module.community.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallbackProgressV2;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.community.model.response.UploadFileResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a post's or comment's image (type "1") or video (type "2") to {domain}/community/upload;
 * the answer's data is the stored file (link, thumbnail, ratio). Callbacks run on the main thread.
 */
public class UploadFileApi {
    /**
     * One client serves every upload, so OkHttp's connection pool and threads are reused across
     * calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void uploadFile(String filePath, String type, ApiCallbackProgressV2<UploadFileResponse> callback) {
        File file = filePath == null ? null : new File(filePath);
        // A missing file or a directory is still reported through the main looper, so callers see
        // the same thread as for network results.
        if (file == null || !file.isFile()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onError("file not found: " + filePath);
                callback.onComplete();
            });
            return;
        }
        // The form has two parts: "type", which falls back to "1" when null, and "file", sent
        // under the file's own name as generic binary data.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type == null ? "1" : type)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        String url = UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile() + "/community/upload";
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures pass a null result, so the callback gets onError with the
                // exception's message, which may itself be null.
                finish(null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing body becomes an empty string. Gson returns null for empty input,
                    // which yields the "empty answer" error.
                    String text = response.body() == null ? "" : response.body().string();
                    UploadFileResponse result = new Gson().fromJson(text, UploadFileResponse.class);
                    finish(result, result == null ? "empty answer" : result.getMessage());
                } catch (RuntimeException | IOException e) {
                    finish(null, e.getMessage());
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or not.
                    response.close();
                }
            }

            private void finish(UploadFileResponse result, String message) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result != null && result.isSuccess()) {
                        // Progress is reported only once, as 1f on success; no partial progress is
                        // sent while uploading.
                        callback.onProgress(1f);
                        try {
                            callback.onSuccess(message, result);
                        } catch (org.json.JSONException e) {
                            callback.onError(e.getMessage());
                        }
                    } else {
                        callback.onError(message);
                    }
                    callback.onComplete();
                });
            }
        });
    }
}
