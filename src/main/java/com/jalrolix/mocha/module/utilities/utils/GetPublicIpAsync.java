/*
 * doInBackground reads the reply on a worker thread, and onPostExecute passes it to the listener
 * on the main thread. Any failure becomes an empty string, so the listener is given text either
 * way.
 */
package com.jalrolix.mocha.module.utilities.utils;

import android.os.AsyncTask;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the network-test server which public address the device's requests come from; an empty
 * answer when it can't be reached.
 */
public class GetPublicIpAsync extends AsyncTask<Void, Void, String> {
    public interface Listener {
        void onPublicIp(String ipPublic);
    }

    private final Listener listener;

    public GetPublicIpAsync(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String domain = UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile();
            HttpURLConnection connection = (HttpURLConnection) new URL(domain + "/utilities/networkTest/public-ip").openConnection();
            // Ten seconds each to connect and to read, so a dead server ends in the empty answer
            // rather than a long wait.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // trim drops surrounding whitespace, such as a trailing newline, from the body.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String ip) {
        listener.onPublicIp(ip);
    }
}
