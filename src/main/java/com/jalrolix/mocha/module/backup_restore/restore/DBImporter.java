package com.jalrolix.mocha.module.backup_restore.restore;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.datasource.ReengMessageDataSource;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads a chat backup (JSON: threads by number, each with its messages) and imports it into the
 * message database: threads are found or made, messages already there (same packet id) are skipped.
 * One restore runs at a time; the listener hears each step on the main thread.
 */
public class DBImporter {
    private static DBImporter instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile boolean cancelled;
    private volatile Call currentCall;

    public interface RestoreProgressListener {
        void onStartDownload();

        void onDownloadProgress(int progress);

        void onDownloadComplete();

        void onDowloadFail(String message);

        void onStartRestore();

        void onRestoreProgress(int progress);

        void onRestoreComplete(int countMessages, int countThreads);

        void onRestoreFail(String message);
    }

    public static synchronized DBImporter getInstance() {
        if (instance == null) instance = new DBImporter();
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public synchronized void startRestore(RestoreProgressListener listener, String urlBackup) {
        if (running) return;
        running = true;
        cancelled = false;
        new Thread(() -> restore(listener, urlBackup), "DBImporter").start();
    }

    public void cancelRestore() {
        cancelled = true;
        Call call = currentCall;
        if (call != null) call.cancel();
    }

    private void restore(RestoreProgressListener listener, String urlBackup) {
        String backup;
        try {
            post(listener::onStartDownload);
            backup = download(listener, urlBackup);
            post(listener::onDownloadComplete);
        } catch (IOException e) {
            running = false;
            post(() -> {
                listener.onDowloadFail(e.getMessage());
                listener.onRestoreFail(e.getMessage());
            });
            return;
        }
        try {
            post(listener::onStartRestore);
            int[] counts = importBackup(listener, new JSONObject(backup));
            running = false;
            post(() -> listener.onRestoreComplete(counts[0], counts[1]));
        } catch (JSONException | RuntimeException e) {
            running = false;
            post(() -> listener.onRestoreFail(e.getMessage()));
        }
    }

    private String download(RestoreProgressListener listener, String url) throws IOException {
        currentCall = client.newCall(new Request.Builder().url(url).build());
        try (Response response = currentCall.execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) throw new IOException("cancelled");
                    out.write(buffer, 0, read);
                    if (total > 0) {
                        int progress = (int) (out.size() * 100 / total);
                        post(() -> listener.onDownloadProgress(progress));
                    }
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            currentCall = null;
        }
    }

    /**
     * Returns the counts of imported messages and of threads that received any.
     */
    private int[] importBackup(RestoreProgressListener listener, JSONObject backup) throws JSONException {
        ApplicationController app = ApplicationController.self();
        MessageBusiness messageBusiness = app.getMessageBusiness();
        ReengMessageDataSource dataSource = new ReengMessageDataSource(app);
        JSONArray threads = backup.getJSONArray("threads");
        int countMessages = 0;
        int countThreads = 0;
        for (int i = 0; i < threads.length() && !cancelled; i++) {
            JSONObject item = threads.getJSONObject(i);
            ThreadMessage thread = messageBusiness.findExistingOrCreateNewThread(item.getString("number"));
            Set<String> present = new HashSet<>();
            for (ReengMessage message : dataSource.getMessagesByThreadId(thread.getId())) present.add(message.getPacketId());
            JSONArray messages = item.getJSONArray("messages");
            int imported = 0;
            for (int j = 0; j < messages.length(); j++) {
                JSONObject messageJson = messages.getJSONObject(j);
                if (present.contains(messageJson.getString("packetId"))) continue;
                ReengMessage message = new ReengMessage();
                message.setPacketId(messageJson.getString("packetId"));
                message.setThreadId(thread.getId());
                message.setMessageType(ReengMessageConstant.MessageType.text);
                boolean sent = "send".equals(messageJson.optString("direction"));
                message.setDirection(sent ? ReengMessageConstant.Direction.send : ReengMessageConstant.Direction.received);
                message.setSender(messageJson.optString("sender"));
                message.setReceiver(messageJson.optString("receiver"));
                message.setContent(messageJson.optString("content"));
                message.setTime(messageJson.optLong("time"));
                message.setStatus(sent ? ReengMessageConstant.STATUS_SENT : ReengMessageConstant.STATUS_RECEIVED);
                dataSource.insertReengMessage(message);
                imported++;
            }
            countMessages += imported;
            if (imported > 0) countThreads++;
            int progress = (i + 1) * 100 / threads.length();
            post(() -> listener.onRestoreProgress(progress));
        }
        return new int[]{countMessages, countThreads};
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
