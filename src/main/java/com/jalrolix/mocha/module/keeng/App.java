/*
 * Lazily creates one app-wide Volley RequestQueue, with a disk cache in the app cache's "keeng"
 * folder and a HurlStack network, and starts it on first use. Requests are tagged on the way in,
 * and cancelPendingRequests cancels every request carrying a tag.
 */
package com.jalrolix.mocha.module.keeng;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.jalrolix.mocha.app.ApplicationController;

/**
 * The music module's request queue. Each request is tagged with its endpoint path, so a screen
 * that leaves can cancel the requests it started.
 */
public class App {
    private static App mInstance;
    private RequestQueue requestQueue;

    public static synchronized App getInstance() {
        // synchronized so two threads asking at once cannot create two instances.
        if (mInstance == null) mInstance = new App();
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new java.io.File(ApplicationController.self().getCacheDir(), "keeng")),
                    new BasicNetwork(new HurlStack()));
            // A hand-built Volley queue does nothing until started, so start is called once, right
            // after creation.
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(String tag) {
        // Before the queue exists nothing can have been queued, so there is nothing to cancel.
        if (requestQueue != null) requestQueue.cancelAll(tag);
    }
}
