/*
 * Rebuilds a vertical stack of plain text lines from a list of test results each time data is set.
 * It adds one formatted line per result, or a single placeholder line when there are none.
 */
package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.network.response.HistoryResult;

import java.util.List;

/** The list of past network tests, newest first, one line each. */
public class TestHistoryView extends LinearLayout {
    public TestHistoryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TestHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<HistoryResult> results) {
        // Old lines are cleared first, so repeated calls replace the history rather than add to
        // it.
        removeAllViews();
        if (results == null || results.isEmpty()) {
            addLine(getContext().getString(R.string.network_test_history_empty));
            return;
        }
        // Lines follow the list's own order; nothing here sorts by time.
        for (HistoryResult result : results) {
            addLine(getContext().getString(R.string.network_test_history_item,
                    DateFormat.format("yyyy-MM-dd HH:mm", result.getTestTime()), result.getNetworkType(),
                    result.getLatency(), result.getDownloadSpeed(), result.getUploadSpeed()));
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        // Eight pixels above and below each line, since setPadding takes raw pixels.
        line.setPadding(0, 8, 0, 8);
        addView(line);
    }
}
