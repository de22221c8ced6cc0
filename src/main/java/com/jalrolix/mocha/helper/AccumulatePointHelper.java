/*
 * Reports a finished sponsored read to the backend with one form-encoded POST through the shared
 * Volley queue, then hands the outcome to the listener. Code 200 in the JSON body means success,
 * with desc as the message. Any other code is passed on with its desc, and an unparseable body or
 * a network error becomes code -1 with a generic message.
 */
package com.jalrolix.mocha.helper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's reward points: a sponsored page read to its end earns its points once.
 */
public class AccumulatePointHelper {
    private static final String TAG = "AccumulatePointHelper";
    /**
     * One instance per process. Once it exists, the application passed to later getInstance calls
     * is ignored.
     */
    private static AccumulatePointHelper mInstance;
    private final ApplicationController mApplication;

    private AccumulatePointHelper(ApplicationController application) {
        mApplication = application;
    }

    public static synchronized AccumulatePointHelper getInstance(ApplicationController application) {
        if (mInstance == null) mInstance = new AccumulatePointHelper(application);
        return mInstance;
    }

    public void requestReadSponsorSuccess(String sponsorId, ReadSponsorSuccessListener listener) {
        // The endpoint is built from the file domain on each call, so a changed domain applies
        // from the next request.
        String url = UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/onMedia/sponsor/read";
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject object = new JSONObject(response);
                // optInt yields 0 when code is missing, so such a body reaches onError with code
                // 0.
                if (object.optInt("code") == 200) listener.onSuccess(object.optString("desc"));
                else listener.onError(object.optInt("code"), object.optString("desc"));
            } catch (JSONException e) {
                listener.onError(-1, mApplication.getString(R.string.e601_error_but_undefined));
            }
        }, error -> listener.onError(-1, mApplication.getString(R.string.e601_error_but_undefined))) {
            @Override
            protected Map<String, String> getParams() {
                // Params are read when Volley builds the body, so the number sent is the account's
                // at that moment. A null number or sponsor id is sent as an empty string.
                Map<String, String> params = new HashMap<>();
                String msisdn = mApplication.getReengAccountBusiness().getJidNumber();
                params.put("msisdn", msisdn == null ? "" : msisdn);
                params.put("sponsorId", sponsorId == null ? "" : sponsorId);
                return params;
            }
        };
        VolleyHelper.getInstance(mApplication).addRequestToQueue(request, TAG, false);
    }

    public interface ReadSponsorSuccessListener {
        void onSuccess(String message);

        void onError(int errorCode, String message);
    }
}
