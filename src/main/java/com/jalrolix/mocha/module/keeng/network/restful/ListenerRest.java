package com.jalrolix.mocha.module.keeng.network.restful;

import com.android.volley.Response;

/**
 * A Volley answer listener whose callers override only what they use.
 */
public class ListenerRest<T> implements Response.Listener<T> {
    @Override
    public void onResponse(T response) {
    }
}
