/*
 * Stacks three text views, created empty in code, for ping, download and upload. setResult fills
 * all three at once from string resources that format the given numbers, so the view stays blank
 * until the first call.
 */
package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.app.R;

/** The results of a network test: ping, download and upload, one line each. */
public class TestingResultView extends LinearLayout {
    private final TextView ping;
    private final TextView download;
    private final TextView upload;

    public TestingResultView(Context context) {
        this(context, null);
    }

    public TestingResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ping = new AppCompatTextView(context);
        download = new AppCompatTextView(context);
        upload = new AppCompatTextView(context);
        addView(ping);
        addView(download);
        addView(upload);
    }

    /**
     * Each value goes to its resource's format as a double, so the number of decimals shown is set
     * by those resources, not here.
     */
    public void setResult(double pingMs, double downloadMbps, double uploadMbps) {
        ping.setText(getContext().getString(R.string.network_test_ping, pingMs));
        download.setText(getContext().getString(R.string.network_test_download, downloadMbps));
        upload.setText(getContext().getString(R.string.network_test_upload, uploadMbps));
    }
}
