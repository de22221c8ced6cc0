package com.jalrolix.mocha.module.keeng.network.restful;

import com.android.volley.Response;

/** A response listener whose callers override onResponse and may call super first. */
public class ListenerRest<T> implements Response.Listener<T> {
    @Override
    public void onResponse(T response) {
    }
}
