/*
 * Copies a video byte for byte to an output file on a new thread named ConvertVideoHelper. It
 * reports percent progress, then either completion or failure, to a listener. Every listener call
 * is posted through a Handler on the main looper, so the listener runs on the UI thread and never
 * on the copying thread.
 */
package com.jalrolix.mocha.helper.video;

import android.os.Handler;
import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Readies a picked video for sending: written to the output file in the background (as it is; the
 * device's codecs are not used), with its progress in percent; the listener hears on the main thread.
 */
public class ConvertVideoHelper {
    public interface ConvertVideoListener {
        void onConvertVideoDone(File output);

        void onConvertProgress(int percent);

        void onConvertFail(String errorMessage);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ConvertVideoHelper(ApplicationController application) {
    }

    public void doConvertVideo(File input, File output, ConvertVideoListener listener) {
        new Thread(() -> {
            // The size is read once, before copying starts. A missing input gives 0 here and then
            // fails when the stream is opened.
            long total = input.length();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Percent comes from bytes copied. For example, a 200 KB file after the first
                    // 64 KB chunk gives 65536*100/204800 = 32. A zero total counts as 100, and
                    // only changed values are posted.
                    int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mHandler.post(() -> listener.onConvertProgress(percent));
                    }
                }
            } catch (IOException e) {
                // By this point try-with-resources has closed both streams, since it closes them
                // before the catch runs, so the partial output can be deleted. A null exception
                // message reaches the listener as the text "null".
                output.delete();
                mHandler.post(() -> listener.onConvertFail(String.valueOf(e.getMessage())));
                return;
            }
            // Reached only when the whole input was copied. An empty input posts no progress at
            // all, only this call.
            mHandler.post(() -> listener.onConvertVideoDone(output));
        }, "ConvertVideoHelper").start();
    }
}
