package com.jalrolix.mocha.module.keeng.network.restful;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.util.Log;

/** An error listener whose callers override onErrorResponse and may call super first: it logs the error. */
public class ErrorRestListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ErrorRestListener", "request failed: " + error);
    }
}
