/*
 * Shows the challenges in a RecyclerView built in code and backed by one adapter. setData and the
 * listener pass straight to that adapter, and getFirstItemTest scans the adapter's current list in
 * its order to pick the challenge a new test counts toward.
 */
package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.module.utilities.adapters.TestChallengeAdapter;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

import java.util.List;

/** The list of network-test challenges. */
public class TestChallengeView extends LinearLayout {
    private final TestChallengeAdapter adapter = new TestChallengeAdapter();

    public TestChallengeView(Context context) {
        this(context, null);
    }

    public TestChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is built in code as this layout's only child; it spans the full width and grows
        // with its rows.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTestChallengeListener(TestChallengeAdapter.TestChallengeListener listener) {
        adapter.setListener(listener);
    }

    public void setData(List<TestChallengeResponse> data) {
        adapter.setData(data);
    }

    /** The first challenge still to be done, which the next test counts for; null when none is. */
    public TestChallengeResponse getFirstItemTest() {
        // Returns the earliest item with status 0 in list order; for statuses 1, 0, 0 it gives the
        // second item.
        for (TestChallengeResponse item : adapter.getData()) {
            if (item.getStatus() == 0) return item;
        }
        return null;
    }
}
