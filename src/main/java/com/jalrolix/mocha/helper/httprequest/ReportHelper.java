/*
 * Sends reports and command requests to backend endpoints as Volley string POST requests, and
 * wraps some of the commands in confirmation dialogs. Each sender builds its URL from
 * UrlConfigHelper and fills its form fields in an overridden getParams. It then queues the request
 * through VolleyHelper under one of the tag constants. The dialog methods lead into requestFakeMo,
 * except the SMS one, which hands off to the SMS app. requestFakeMo shows a loading dialog, signs
 * the command with the account token and turns the reply into a toast or a follow-up dialog. The
 * class keeps no mutable state: its only fields are constant strings, and the tags link each
 * cancel call to the queue call of the same method.
 */
package com.jalrolix.mocha.helper.httprequest;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.database.model.avno.ConfirmFakeMO;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.VolleyHelper;
import com.jalrolix.mocha.model.tab_video.AdsRegisterVip;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.util.Log;

import java.util.HashMap;
import java.util.Map;

import mascom.liveness.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    /**
     * Used both as the log tag and as the queue tag for reportLockAccount, requestFakeMo,
     * reportError and reportDhVtt; none of those methods cancels requests under it.
     */
    private static final String TAG = "ReportHelper";
    /**
     * Queue tag for requestCallConnecting, which cancels pending work under this tag before it
     * queues a new report.
     */
    private static final String TAG_CALL_STATE = "CALL_STATE";
    /**
     * Queue tag for reportCallQuality, used the same way as TAG_CALL_STATE.
     */
    private static final String TAG_CALL_QUALITY = "CALL_QUALITY";
    public static final String DATA_TYPE_TOGHETHER_MUSIC = "TOGHETHER_MUSIC";
    /**
     * Queue tag for requestShareLinkSieuHai, which cancels under it before queuing.
     */
    private static final String TAG_SIEU_HAI = "SIEU_HAI";

    /**
     * Sends and forgets: both listeners only log, so the caller gets no result and the UI does not
     * change. The form carries just username and the data string from buildErrorString.
     */
    public static void reportLockAccount(final ApplicationController app, final String phoneNumber, final String token, final String error) {
        String url = UrlConfigHelper.getInstance(app).getUrlConfigOfFile(Config.UrlEnum.REPORT_ERROR);
        StringRequest jsonRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "reportLockAccount onResponse" + s);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "reportLockAccount onErrorResponse" + volleyError.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", phoneNumber);
                params.put("data", buildErrorString(token, error));

                return params;
            }
        };
        VolleyHelper.getInstance(app).addRequestToQueue(jsonRequest, TAG, false);

    }

    /**
     * Joins both values into one line of text; token "abc" and error "E1" give "token: abc; error:
     * E1 CLIENT_TYPE: Android". A null argument is written as "null" by string concatenation.
     */
    private static String buildErrorString(String token, String error) {
        String str = "";
        str += "token: " + token;
        str += "; error: " + error;
        str += " CLIENT_TYPE: " + "Android";
        return str;
    }

    /**
     * Asks with a cancel/OK dialog showing textContent, and on OK sends action on channel through
     * requestFakeMo together with reConfirm. A code-200 reply then opens a second dialog built
     * from reConfirm instead of a toast. No negative listener is attached here.
     */
    public static void showConfirmAndReconfirmSubscription(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            String textContent,
            final ConfirmFakeMO reConfirm,
            final String action,
            final String channel) {
        final ApplicationController app = application;
        Resources res = app.getResources();
        DialogConfirm dialogConfirm = new DialogConfirm(activity, true).
                setLabel(null).
                setMessage(textContent).
                setNegativeLabel(res.getString(com.jalrolix.mocha.app.R.string.cancel)).
                setPositiveLabel(res.getString(R.string.ok)).
                setEntry(action);
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                // isUnvipRequest is false, so a reply without "desc" falls back to the
                // request_success text.
                requestFakeMo(app, activity, action, channel, false, reConfirm);
            }
        }).show();
    }

    /**
     * Same as the overload below with isUnvipREquest set to false.
     */
    public static void checkShowConfirmOrRequestFakeMo(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            String textContent,
            String action,
            final String channel) {
        checkShowConfirmOrRequestFakeMo(application, activity, textContent, action, channel, false);
    }

    /**
     * With null or empty textContent the command goes out at once, with no dialog; otherwise it
     * waits for OK. No reConfirm is passed on either path, so success always ends in a toast.
     * isUnvipREquest only picks the fallback success text used when the reply has no "desc".
     */
    public static void checkShowConfirmOrRequestFakeMo(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            String textContent,
            final String action,
            final String channel, boolean isUnvipREquest) {
        final ApplicationController app = application;
        Resources res = app.getResources();
        // TextUtils.isEmpty is true for both null and "", so either one skips the dialog.
        if (TextUtils.isEmpty(textContent))
            requestFakeMo(application, activity, action, channel, isUnvipREquest, null);
        else {
            DialogConfirm dialogConfirm = new DialogConfirm(activity, true).
                    setLabel(null).
                    setMessage(textContent).
                    setNegativeLabel(res.getString(com.jalrolix.mocha.app.R.string.cancel)).
                    setPositiveLabel(res.getString(R.string.ok)).
                    setEntry(action);
            dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
                @Override
                public void onPositive(Object result) {
                    requestFakeMo(app, activity, action, channel, isUnvipREquest, null);
                }
            }).show();
        }
    }

    /**
     * Confirms in two steps. The first dialog shows the title, content and button text from
     * adsRegisterVip, and its OK opens a second dialog with getConfirmString. Only that second OK
     * sends getCommand through requestFakeMo, on the fixed channel "tab_video". cancelListener is
     * attached to both dialogs, so the caller is told of a cancel at either step.
     */
    public static void showDialogRegisterVipFromTabVideo(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            final AdsRegisterVip adsRegisterVip,
            NegativeListener<Object> cancelListener) {
        final ApplicationController app = application;
        // Kept final because the listener below builds the second dialog with it after this method
        // has returned.
        final Resources mRes = app.getResources();
        DialogConfirm dialogConfirm = new DialogConfirm(activity, true).
                setLabel(adsRegisterVip.getTitle()).
                setMessage(adsRegisterVip.getContent()).
                setNegativeLabel(mRes.getString(com.jalrolix.mocha.app.R.string.cancel)).
                setPositiveLabel(adsRegisterVip.getTitleButton()).
                setEntry(adsRegisterVip);
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                DialogConfirm dialogConfirmStep2 = new DialogConfirm(activity, true).
                        setLabel(null).
                        setMessage(adsRegisterVip.getConfirmString()).
                        setNegativeLabel(mRes.getString(com.jalrolix.mocha.app.R.string.cancel)).
                        setPositiveLabel(mRes.getString(R.string.ok)).
                        setEntry(adsRegisterVip);
                dialogConfirmStep2.setPositiveListener(new PositiveListener<Object>() {
                    @Override
                    public void onPositive(Object result) {
                        // No reConfirm and isUnvipRequest false: success ends in a toast showing
                        // the reply's desc or the request_success text.
                        ReportHelper.requestFakeMo(app, activity, adsRegisterVip.getCommand(), "tab_video", false, null);
                    }
                }).setNegativeListener(cancelListener).show();
            }
        }).setNegativeListener(cancelListener).show();
    }

    /**
     * Shows a single dialog whose OK hands the SMS codes and command from adsRegisterVip to
     * NavigateActivityHelper.openAppSMS; nothing is sent to the backend from here.
     */
    public static void showDialogConfirmRegisterVipSMSFromTabVideo(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            final AdsRegisterVip adsRegisterVip,
            NegativeListener<Object> cancelListener) {
        final ApplicationController app = application;
        Resources res = app.getResources();
        DialogConfirm dialogConfirm = new DialogConfirm(activity, true).
                setLabel(adsRegisterVip.getTitle()).
                setMessage(adsRegisterVip.getContent()).
                setNegativeLabel(res.getString(com.jalrolix.mocha.app.R.string.cancel)).
                setPositiveLabel(adsRegisterVip.getTitleButton()).
                setEntry(adsRegisterVip);
        dialogConfirm.setNegativeListener(cancelListener);
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                NavigateActivityHelper.openAppSMS(activity, adsRegisterVip.getSmsCodes(), adsRegisterVip.getSmsCommand());
            }
        });
        dialogConfirm.setNegativeListener(cancelListener).show();
    }

    /**
     * Sends a fake MO command for the current account on the given channel and shows the result.
     */
    private static void requestFakeMo(final ApplicationController app, final BaseSlidingFragmentActivity activity,
                                      final String action, final String channel, final boolean isUnvipRequest,
                                      final ConfirmFakeMO confirm) {
        String url = UrlConfigHelper.getInstance(app).getUrlConfigOfFile(Config.UrlEnum.FAKE_MO);
        final Resources mRes = app.getResources();
        // The loading dialog is shown before the request is queued; the response, catch and error
        // paths below hide it again.
        activity.showLoadingDialog(null, app.getResources().getString(com.jalrolix.mocha.app.R.string.waiting));
        StringRequest jsonRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "onResponse" + s);
                        try {
                            // A reply that is not JSON, or whose "code" is not an integer, throws
                            // here and lands in the catch, which hides the loading dialog and
                            // shows the generic e601 toast.
                            JSONObject jsonObject = new JSONObject(s);
                            // -1 stands for a reply without "code"; it never equals 200, so such a
                            // reply counts as a failure.
                            int code = -1;
                            if (jsonObject.has("code")) {
                                code = jsonObject.getInt("code");
                            }
                            if(activity == null){
                                return;
                            }
                            activity.hideLoadingDialog();
                            // Success text: the server's "desc" when present, else the un-VIP or
                            // the generic success string, chosen by isUnvipRequest. For example,
                            // {"code":200} with isUnvipRequest true shows msg_un_vip_successfully.
                            String desc = "";
                            if (jsonObject.has("desc")) {
                                desc = jsonObject.optString("desc");
                            } else if (isUnvipRequest) {
                                desc = activity.getResources().getString(com.jalrolix.mocha.app.R.string.msg_un_vip_successfully);
                            } else {
                                desc = activity.getResources().getString(com.jalrolix.mocha.app.R.string.request_success);
                            }

                            // Only 200 counts as success. Any other code shows the generic error
                            // and drops desc, so {"code":500,"desc":"x"} never shows "x".
                            if (code == 200) {
                                // Without confirm the result is a toast. With one, a dialog shows
                                // confirm's desc and label, and its positive button opens
                                // confirm.getUrl() through DeepLinkHelper; desc is not used on
                                // that path.
                                if (confirm == null) {
                                    activity.showToast(desc);
                                } else {
                                    DialogConfirm dialogConfirm = new DialogConfirm(activity, true).
                                            setLabel(null).
                                            setMessage(confirm.getDesc()).
                                            setNegativeLabel(mRes.getString(com.jalrolix.mocha.app.R.string.close)).
                                            setPositiveLabel(confirm.getLabel()).
                                            setEntry(confirm);
                                    dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
                                        @Override
                                        public void onPositive(Object result) {
                                            DeepLinkHelper.getInstance().openSchemaLink(activity, confirm.getUrl());
                                        }
                                    }).show();
                                }
                            } else {
                                activity.showToast(app.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            if(activity != null){
                                activity.hideLoadingDialog();
                                activity.showToast(app.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined), Toast.LENGTH_LONG);
                            }
                            Log.e(TAG, "Exception", e);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "VolleyError", volleyError);
                        if(activity != null){
                            activity.hideLoadingDialog();
                            activity.showToast(app.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined), Toast.LENGTH_LONG);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the time and the
                // current account are read at send time, not when requestFakeMo is called.
                long currentTime = TimeHelper.getCurrentTime();
                ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
                String msisdn = account.getJidNumber();
                String actionTag = action;
                String chann = channel;
                String token = account.getToken();
                Map<String, String> params = new HashMap<>();
                params.put("msisdn", account.getJidNumber());
                params.put("cmd", action);
                params.put("channel", channel);
                params.put("timestamp", String.valueOf(currentTime));
                // The signed input is the plain concatenation msisdn + cmd + channel + token +
                // timestamp with no separators. For example, "84901", "VIP", "tab_video", token
                // "t" and time 1000 give "84901VIPtab_videot1000". The token is also passed as the
                // second argument.
                params.put("security", HttpHelper.encryptDataV2(app,
                        msisdn + actionTag + chann + token + currentTime, account.getToken()));
                return params;
            }
        };
        VolleyHelper.getInstance(app).addRequestToQueue(jsonRequest, TAG, false);
    }

    public interface onShareSieuHaiListener {
        void onSuccess(String des);

        void onError(String des);
    }

    /**
     * Reports its outcome only through listener. An invalid account calls onError at once, before
     * any request is built. Success here is code 0, unlike the 200 that requestFakeMo checks.
     */
    public static void requestShareLinkSieuHai(final ApplicationController application, final String link,
                                               final onShareSieuHaiListener listener) {

        if (!application.getReengAccountBusiness().isValidAccount()) {
            listener.onError(application.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined));
            return;
        }
        // The same tag is passed here and to addRequestToQueue below, which ties this cancel call
        // to share requests only.
        VolleyHelper.getInstance(application).cancelPendingRequests(TAG_SIEU_HAI);
        String url = UrlConfigHelper.getInstance(application).getUrlConfigOfFile(Config.UrlEnum.SHARE_SIEU_HAI);
        Log.d(TAG, "url: " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "requestShareLinkSieuHai onResponse : " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // The -1 default sends a reply without "code" to the onError branch.
                    int codeResult = object.optInt("code", -1);
                    if (codeResult == 0) {
                        String desc = application.getResources().getString(com.jalrolix.mocha.app.R.string.request_success);
                        // optString keeps the default when "result" is absent: {"code":0} yields
                        // the request_success text, {"code":0,"result":"Shared"} yields "Shared".
                        desc = object.optString("result", desc);
                        listener.onSuccess(desc);
                    } else {
                        String error = application.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined);
                        // Same fallback on failure: {"code":2,"result":"Limit"} calls
                        // onError("Limit"), and {"code":2} passes the generic e601 text.
                        error = object.optString("result", error);
                        listener.onError(error);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    String error = application.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined);
                    listener.onError(error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "VolleyError", volleyError);
                String error = application.getResources().getString(com.jalrolix.mocha.app.R.string.e601_error_but_undefined);
                listener.onError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("link", link);
                // msisdn and username are read from the account business at send time, not when
                // the method was called.
                params.put("msisdn", application.getReengAccountBusiness().getJidNumber());
                params.put("username", application.getReengAccountBusiness().getUserName());
                return params;
            }
        };

        VolleyHelper.getInstance(application).addRequestToQueue(request, TAG_SIEU_HAI, false);

    }

    /**
     * Logs the state of one call connection and returns nothing; with an invalid account it does
     * nothing at all. The response is only logged. All values travel as one JSON object inside the
     * single form field "data".
     */
    public static void requestCallConnecting(final ApplicationController application,
            final String caller,
            final String callee,
            final String session,
            final int candidate,
            final long duration) {
        if (!application.getReengAccountBusiness().isValidAccount()) {
            return;
        }
        // Cancels under the same tag used to queue below, so it acts only on call-state reports.
        VolleyHelper.getInstance(application).cancelPendingRequests(TAG_CALL_STATE);
        String url = UrlConfigHelper.getInstance(application).getUrlConfigOfFile(Config.UrlEnum.LOGGER_CALL);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "requestCallConnecting : " + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "VolleyError", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                JSONObject data = new JSONObject();
                // If a put fails, the fields already added are still sent in a partial object.
                try {
                    data.put("caller", caller);
                    data.put("callee", callee);
                    data.put("session", session);
                    data.put("platform", "Android");
                    // candidate and duration go in as JSON numbers, e.g.
                    // {"candidate":2,"duration":35,...}, while the other values are strings.
                    data.put("candidate", candidate);
                    data.put("duration", duration);
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }

                param.put("data", data.toString());
                return param;
            }
        };
        VolleyHelper.getInstance(application).addRequestToQueue(request, TAG_CALL_STATE, false);
    }

    /**
     * Unlike requestCallConnecting, sends each value as its own flat form field, all as strings,
     * and skips the request when the account is invalid. Responses and errors are only logged.
     */
    public static void reportCallQuality(final ApplicationController application,
            final String caller,
            final String callee,
            final String session,
            final String type,
            final String bytesRecv,
            final boolean isCaller) {
        if (!application.getReengAccountBusiness().isValidAccount()) {
            return;
        }
        VolleyHelper.getInstance(application).cancelPendingRequests(TAG_CALL_QUALITY);
        String url = UrlConfigHelper.getInstance(application).getUrlConfigOfFile(Config.UrlEnum.LOGGER_CALL_QUALITY);

        Log.f(TAG, "--------------REPORT------------ start call api reportCallQuality");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "reportCallQuality : " + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "VolleyError", volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("caller", caller);
                param.put("callee", callee);
                param.put("session", session);
                param.put("platform", "Android");
                param.put("type", type);
                // Boolean written as the text "true" or "false".
                param.put("is_caller", String.valueOf(isCaller));
                param.put("bytesRecv", bytesRecv);
                // Logs the whole parameter map, caller and callee included, at debug level.
                Log.d(TAG, "params: " + param.toString());
                return param;
            }
        };
        VolleyHelper.getInstance(application).addRequestToQueue(request, TAG_CALL_QUALITY, false);
    }

    /**
     * Has no account validity check, unlike the call reports, so it sends whatever getJidNumber
     * and getToken return at send time. The type and data are logged locally through
     * logDebugContent and Log.f before the request is queued.
     */
    public static void reportError(final ApplicationController app, final String dataType, final String data) {
        String url = UrlConfigHelper.getInstance(app).getUrlConfigOfFile(Config.UrlEnum.LOG_ERROR);
        app.logDebugContent("dataType: " + dataType + " data: " + data);
        Log.f(TAG, "report error: " + dataType + " data: " + data);
        StringRequest jsonRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "reportError onResponse: " + s);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "reportError onErrorResponse: " + volleyError.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Taken from System.currentTimeMillis, whereas requestFakeMo uses
                // TimeHelper.getCurrentTime; in both cases it is read when the body is built.
                Long timestamp = System.currentTimeMillis();
                String msisdn = app.getReengAccountBusiness().getJidNumber();
                String errorStr = data;
                String errorType = dataType;
                String clientType = "Android";
                String revisionStr = Config.REVISION;
                String token = app.getReengAccountBusiness().getToken();

                params.put("msisdn", app.getReengAccountBusiness().getJidNumber());
                params.put("data", data);
                params.put("dataType", dataType);
                params.put("clientType", "Android");
                params.put("revision", Config.REVISION);
                params.put("timestamp", String.valueOf(timestamp));
                // The signed input joins msisdn + data + dataType + clientType + revision + token
                // + timestamp in this fixed order. The HashMap gives the fields no order of their
                // own, so only this string fixes it.
                params.put("security", HttpHelper.encryptDataV2(app, msisdn + errorStr + errorType + clientType + revisionStr + token + timestamp, app.getReengAccountBusiness().getToken()));

                return params;
            }
        };
        VolleyHelper.getInstance(app).addRequestToQueue(jsonRequest, TAG, false);
    }

    /**
     * Reports one group message. The toast shows the server's "desc" on a valid reply and the
     * generic error on a network failure or an unreadable reply.
     */
    public static void reportDhVtt(final ApplicationController app, final BaseSlidingFragmentActivity activity, ThreadMessage threadMessage, ReengMessage message) {
        // The URL is the config domain plus a fixed path rather than an enum entry, unlike the
        // other senders.
        String domain = UrlConfigHelper.getInstance(activity).getConfigDomainFile();
        String url = domain + "/ReengBackendBiz/mucroom/report_vtt";
        JSONObject jsonObject = new JSONObject();
        // A JSONException while filling the object is only printed; the fields added before it are
        // still sent in mData.
        try {
            jsonObject.put("group_id", threadMessage.getServerId());
            jsonObject.put("group_name", threadMessage.getThreadName());
            jsonObject.put("msg",message.getContent());
            jsonObject.put("created_date",message.getTime());
            jsonObject.put("sender",message.getSender());
            jsonObject.put("dhvtt","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serialised once and captured, so getParams sends and signs the same text.
        final String mData = jsonObject.toString();
        StringRequest jsonRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "reportDhVtt onResponse: " + s);
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // optString returns "" when "desc" is missing, so a JSON reply without
                            // it shows a toast with empty text.
                            String desc = jsonObject1.optString("desc");
                            activity.showToast(desc);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only a reply that fails to parse as JSON reaches this
                            // string-resource toast.
                            activity.showToast(com.jalrolix.mocha.app.R.string.e601_error_but_undefined);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "reportError onErrorResponse: " + volleyError.toString());
                        activity.showToast(com.jalrolix.mocha.app.R.string.e601_error_but_undefined);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the body, like the other values below.
                Long timestamp = System.currentTimeMillis();
                String msisdn = app.getReengAccountBusiness().getJidNumber();
                String data = mData;
                String clientType = "Android";
                String revisionStr = Config.REVISION;
                String languageCode = app.getReengAccountBusiness().getCurrentLanguage();
                String countryCode = app.getReengAccountBusiness().getRegionCode();
                String token = app.getReengAccountBusiness().getToken();

                params.put("msisdn", app.getReengAccountBusiness().getJidNumber());
                params.put("data", mData);
                params.put("languageCode", app.getReengAccountBusiness().getCurrentLanguage());
                params.put("countryCode", app.getReengAccountBusiness().getRegionCode());
                params.put("clientType", "Android");
                params.put("revision", Config.REVISION);
                params.put("timestamp", String.valueOf(timestamp));
                // security = msisdn + data + clientType + revision + languageCode + countryCode + token + timestamp
                params.put("security", HttpHelper.encryptDataV2(app, msisdn + data + clientType + revisionStr + languageCode + countryCode + token + timestamp, app.getReengAccountBusiness().getToken()));

                return params;
            }
        };
        VolleyHelper.getInstance(app).addRequestToQueue(jsonRequest, TAG, false);
    }

    public static void showDialogRegisterVipWC(
            ApplicationController application,
            final BaseSlidingFragmentActivity activity,
            String channel) {


    }
}
