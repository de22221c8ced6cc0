/*
 * newInstance packs the challenge and the TestRequest into arguments; onViewCreated reads them,
 * fills the title and network line, and starts one background thread. That thread downloads a
 * fixed amount, uploads a fixed amount and turns each into Mbps with mbps. It then posts a form
 * with the account, the request's values and both speeds to the result endpoint. Either way it
 * hands back to the main thread through the Handler, where showResult or showFailure runs only
 * while binding is still set.
 */
package com.jalrolix.mocha.module.utilities.networkTest.runTest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.FragmentRunTestBinding;
import com.jalrolix.mocha.business.ReengAccountBusiness;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.utilities.network.request.TestRequest;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs one network test against the test server: a download, then an upload, each timed, and
 * reports the speeds with the ping, the network and the place for the challenge; shows the
 * result or the failure.
 */
public class RunTestFragment extends Fragment {
    private static final String ARG_CHALLENGE = "challenge";
    private static final String ARG_REQUEST = "request";
    /**
     * 512 KiB, or 524288 bytes, asked of the download endpoint through its bytes parameter.
     */
    static final int DOWNLOAD_BYTES = 512 * 1024;
    /**
     * 256 KiB of zero bytes, sent as the upload body.
     */
    static final int UPLOAD_BYTES = 256 * 1024;

    private FragmentRunTestBinding binding;
    /**
     * Brings results from the test thread back to the main thread, where the views may be touched.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RunTestFragment newInstance(TestChallengeResponse challenge, TestRequest request) {
        RunTestFragment fragment = new RunTestFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHALLENGE, challenge);
        args.putSerializable(ARG_REQUEST, request);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRunTestBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireArguments throws when the fragment was not built through newInstance.
        TestChallengeResponse challenge = (TestChallengeResponse) requireArguments().getSerializable(ARG_CHALLENGE);
        TestRequest request = (TestRequest) requireArguments().getSerializable(ARG_REQUEST);
        binding.tvTitle.setText(getString(R.string.network_test_running, challenge.getName()));
        binding.infoTesting.setNetworkType(request.getNetworkType());
        // The account is read here on the main thread, before the worker starts, and the thread
        // keeps these values.
        ReengAccountBusiness account = ApplicationController.self().getReengAccountBusiness();
        String msisdn = account.getJidNumber();
        String token = account.getCurrentAccount().getToken();
        new Thread(() -> {
            try {
                String base = UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile() + "/utilities/networkTest/";
                // The clock starts before the connection opens, so connecting counts toward the
                // measured time.
                long start = SystemClock.elapsedRealtime();
                double down = mbps(download(base + "download?bytes=" + DOWNLOAD_BYTES), start);
                start = SystemClock.elapsedRealtime();
                // post returns the body length, so the upload speed rests on bytes sent, not on
                // any count from the server.
                double up = mbps(post(base + "upload", new byte[UPLOAD_BYTES], "application/octet-stream"), start);
                // LinkedHashMap keeps the fields in this order in the form body.
                Map<String, Object> form = new LinkedHashMap<>();
                form.put("msisdn", msisdn);
                form.put("token", token);
                form.put("requestId", request.getRequestId());
                form.put("networkType", request.getNetworkType());
                // The ping is taken from the request as it was passed in; this fragment does not
                // measure it.
                form.put("latency", request.getLatency());
                form.put("download", down);
                form.put("upload", up);
                if (request.getLatitude() != null) {
                    form.put("lat", request.getLatitude());
                    form.put("lng", request.getLongitude());
                }
                JSONObject answer = new JSONObject(new String(postForm(base + "result", form), StandardCharsets.UTF_8));
                // A refused result is thrown so that it shares the failure path with network
                // errors.
                if (answer.optInt("code") != 200) throw new IllegalStateException(answer.optString("message"));
                main.post(() -> showResult(request.getLatency(), down, up));
            } catch (Exception e) {
                main.post(this::showFailure);
            }
        }).start();
    }

    private void showResult(double ping, double down, double up) {
        // binding is null once the view is gone, and the late post is then dropped.
        if (binding == null) return;
        binding.testingResult.setResult(ping, down, up);
        binding.tvTitle.setText(R.string.network_test_finished);
        binding.tvUnit.setText(R.string.network_test_unit);
    }

    private void showFailure() {
        if (binding == null) return;
        binding.tvTitle.setText(R.string.network_test_failed);
    }

    /** Bytes over the time since start, in megabits per second. */
    static double mbps(int bytes, long start) {
        // The time is at least 1 ms, so an instant transfer does not divide by zero. Example:
        // 524288 bytes in 2000 ms is 4194304 bits, or 2097.152 bits per ms, which is 2.097152
        // megabits per second, rounded to 2.1.
        long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
        return Math.round(bytes * 8.0 / ms / 1000.0 * 100) / 100.0;
    }

    private static int download(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[8192];
            int total = 0;
            // Counts the bytes read and throws them away; read returns -1 at the end, which stops
            // the loop.
            for (int n; (n = in.read(buffer)) > 0; ) total += n;
            return total;
        } finally {
            c.disconnect();
        }
    }

    private static int post(String url, byte[] body, String type) throws Exception {
        send(url, body, type);
        return body.length;
    }

    /**
     * Each value passes through String.valueOf and URL encoding, so a double such as 2.1 is sent
     * as "2.1", and spaces or plus signs are escaped.
     */
    private static byte[] postForm(String url, Map<String, Object> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return send(url, body.toString().getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
    }

    private static byte[] send(String url, byte[] body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            // An HTTP error status makes getInputStream throw, which ends the test in the thread's
            // catch.
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            c.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that results arriving after the view is destroyed are ignored.
        binding = null;
    }
}
