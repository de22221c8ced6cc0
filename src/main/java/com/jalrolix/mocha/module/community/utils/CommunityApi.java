/*
 * Wraps the community REST calls behind one shared instance. Each public method names an action
 * and its form fields and hands them to call. call adds the account's number and token, posts the
 * form with OkHttp off the main thread, reads the code/message/data answer and parses the data
 * with Gson into the type the caller expects. deliver then posts the outcome to the main thread,
 * so callers can touch views straight from their callbacks.
 */
package com.jalrolix.mocha.module.community.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.MemberProvisional;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.module.community.model.response.BaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The community API: communities (search, detail, create, edit), membership (join, leave,
 * invite, remove, role) and notification settings. Each call is a form POST to
 * {domain}/community/{action} signed with the account's number and token; the answer is
 * {"code", "message", "data"}. Callbacks run on the main thread: onSuccess with the message and
 * the parsed data (for BaseResponse callbacks the answer itself), or onError; then onComplete.
 */
public class CommunityApi extends BaseApi {
    private static CommunityApi mInstance;
    /**
     * Static, so every instance, old or new, shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private CommunityApi(ApplicationController application) {
        super(application);
    }

    public static synchronized CommunityApi getInstance() {
        // one per running application: a new application (a restart) gets its own, with its account
        if (mInstance == null || mInstance.application != ApplicationController.self()) {
            mInstance = new CommunityApi(ApplicationController.self());
        }
        return mInstance;
    }

    /**
     * The TypeToken keeps the list's element type, so Gson builds CommunityModel objects rather
     * than maps.
     */
    public void getListSearchCommunity(String keySearch, ApiCallbackV2<ArrayList<CommunityModel>> callback) {
        call("search", new TypeToken<ArrayList<CommunityModel>>() {
        }.getType(), callback, "key", keySearch);
    }

    public void getDetailCommunity(String communityId, ApiCallbackV2<CommunityModel> callback) {
        call("detail", CommunityModel.class, callback, "c_id", communityId);
    }

    public void createCommunity(CommunityModel community, ApiCallbackV2<CommunityModel> callback) {
        // The members go as one JSON array text in a single field; a null member list becomes the
        // text "null", which is still sent.
        call("create", CommunityModel.class, callback, "name", community.getName(), "desc", community.getDesc(),
                "avatar", community.getAvatar(), "members", gson.toJson(community.getListMember()));
    }

    public void editCommunity(String communityId, String name, String desc, String avatar, ApiCallbackV2<BaseResponse> callback) {
        // Fields passed as null are left out of the form, so an edit that gives only a name sends
        // no desc or avatar field.
        call("edit", null, callback, "c_id", communityId, "name", name, "desc", desc, "avatar", avatar);
    }

    public void getMemberOfCommunity(String communityId, ApiCallbackV2<MemberProvisional> callback) {
        call("members", MemberProvisional.class, callback, "c_id", communityId);
    }

    public void requestJoinCommunity(String communityId, ApiCallbackV2<BaseResponse> callback) {
        call("join", null, callback, "c_id", communityId);
    }

    public void leaveCommunity(String communityId, ApiCallbackV2<BaseResponse> callback) {
        call("leave", null, callback, "c_id", communityId);
    }

    public void inviteToCommunity(String communityId, ArrayList<UserModel> users, ApiCallbackV2<BaseResponse> callback) {
        call("invite", null, callback, "c_id", communityId, "members", gson.toJson(users));
    }

    public void removeMemberCommunity(String communityId, String msisdnMember, ApiCallbackV2<BaseResponse> callback) {
        call("remove-member", null, callback, "c_id", communityId, "member", msisdnMember);
    }

    public void setRoleMemberCommunity(String communityId, String msisdnMember, String role, ApiCallbackV2<BaseResponse> callback) {
        call("set-role", null, callback, "c_id", communityId, "member", msisdnMember, "role", role);
    }

    /**
     * type 1 turns the community's notifications off, 0 on.
     */
    public void setupNotification(String communityId, int type, ApiCallbackV2<BaseResponse> callback) {
        call("notification", null, callback, "c_id", communityId, "type", String.valueOf(type));
    }

    /**
     * dataType null: the callback takes the whole answer as a BaseResponse; otherwise "data"
     * parsed as dataType. A code other than 200 is an error with the server's message.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void call(String action, Type dataType, ApiCallbackV2 callback, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        ReengAccount account = getReengAccount();
        // With no account, or a missing number or token, the field is still sent, as an empty
        // value.
        body.add("msisdn", account == null || account.getJidNumber() == null ? "" : account.getJidNumber());
        body.add("token", account == null || account.getToken() == null ? "" : account.getToken());
        // params is read as key, value pairs: a pair with a null value is skipped and a lone
        // trailing key is ignored. For example ("c_id", "7", "member", null) adds only c_id=7.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) body.add(params[i], params[i + 1]);
        }
        // For example, action "leave" posts to the file domain followed by /community/leave.
        Request request = new Request.Builder().url(getDomainFile() + "/community/" + action).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, timeouts and cancelled calls reach the callback as onError
                // with the exception's message.
                deliver(callback, false, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read whole before closing; the finally releases the connection
                    // even when reading throws.
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                try {
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
                    // The code in the body wins, and only a body without one falls back to the
                    // HTTP status. So an HTTP 200 whose body says code 401 is an error, and an
                    // HTTP 200 body with no code is a success.
                    int code = json.has("code") ? json.get("code").getAsInt() : response.code();
                    if (code != 200) {
                        deliver(callback, false, message, null);
                        return;
                    }
                    Object result;
                    if (dataType == null) {
                        result = gson.fromJson(json, BaseResponse.class);
                    } else {
                        JsonElement data = json.get("data");
                        // A missing or null data field still counts as success and reaches
                        // onSuccess as null.
                        result = data == null || data.isJsonNull() ? null : gson.fromJson(data, dataType);
                    }
                    deliver(callback, true, message, result);
                } catch (RuntimeException e) {
                    deliver(callback, false, e.getMessage(), null);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(ApiCallbackV2 callback, boolean success, String message, Object result) {
        // Every outcome ends with onComplete, run after onSuccess or onError in the same
        // main-thread task.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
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
}
