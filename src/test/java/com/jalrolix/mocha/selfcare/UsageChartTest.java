/*
 * Tests the account-detail usage chart in TabSelfCareActivity (TYPE 2): bar values, unit labels
 * from the data set's value formatter, switching type with the radio group, and tapping a bar. The
 * server's figures are multiples of each month's number, 100 MB for data and 2 minutes for calls
 * on the first number and 4000 MB on the second, so monthOfBar turns a bar position into its
 * expected value.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UsageChartTest {

    /**
     * Polls for about 5 s (200 × 25 ms), idling the main looper each round; it never fails by
     * itself, so a condition that stays false simply costs the full wait.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The month (1-12) of bar x (1..4): the four months before the current one. */
    private static int monthOfBar(int x) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Bar x goes 5 - x months back: in March, x = 1 is the previous November and x = 4 is
        // February. Calendar's MONTH is 0-based, hence the + 1.
        c.add(Calendar.MONTH, -(5 - x));
        return c.get(Calendar.MONTH) + 1;
    }

    /** The account detail as the self-care home opens it (TYPE 2 with the picked account). */
    private static TabSelfCareActivity open(String msisdn) {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        // The number set here decides which figures the server returns; the second number gets the
        // heavy-use ones.
        SCUtils.setCurrentPhoneNumber(msisdn);
        Intent intent = new Intent(app, TabSelfCareActivity.class).putExtra("TYPE", 2)
                .putExtra("DATA", new SCBundle(0, new SCSubListModel.OcsAccount()));
        return Robolectric.buildActivity(TabSelfCareActivity.class, intent).setup().get();
    }

    private static float bar(BarChart chart, int index) {
        // Entry indexes run 0..3 while monthOfBar numbers bars 1..4.
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(index).getY();
    }

    /**
     * The four past months' data use is drawn from the server, in MB; calls switch to
     * minutes; a tap on the last bar opens that month's usage from its first day.
     */
    @Test
    public void drawsMonthlyUseAndOpensTheTappedMonth() throws Exception {
        TabSelfCareActivity activity = open("09690000001");
        BarChart chart = activity.findViewById(R.id.barChart);
        waitFor(() -> chart.getData() != null);

        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(4, set.getEntryCount());
        for (int i = 0; i < 4; i++) {
            // In March, for example, bar 0 is November and must read 1100.
            assertEquals(100f * monthOfBar(i + 1), bar(chart, i), 0.01f);
        }
        assertEquals(SCUtils.numberFormatOneDigit(100f * monthOfBar(4)) + " MB",
                set.getValueFormatter().getFormattedValue(bar(chart, 3)));

        ((RadioGroup) activity.findViewById(R.id.radioGroupType)).check(R.id.radioButtonVoice);
        // Waits until the first bar shows the call figure, which means the voice answer has been
        // drawn.
        waitFor(() -> bar(chart, 0) == 2f * monthOfBar(1));
        assertEquals(2f * monthOfBar(4), bar(chart, 3), 0.01f);
        assertEquals(SCUtils.numberFormatOneDigit(2f * monthOfBar(4)) + " min", set.getValueFormatter().getFormattedValue(bar(chart, 3)));

        // Gives the chart a 400 × 240 px frame so the touch has coordinates to map; x = 350 lies
        // in the last quarter, over the fourth bar.
        chart.layout(0, 0, 400, 240);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350f, 100f, 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabSelfCareActivity.TYPE_POSTAGE_OVERVIEW, next.getIntExtra("TYPE", -1));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(next.getLongExtra("START_DATE", 0));
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        // The opened usage starts on the first day of the tapped bar's month.
        assertEquals(monthOfBar(4), start.get(Calendar.MONTH) + 1);
    }

    /** Calls chosen and data chosen again before the calls' answer came: the data bars stay data. */
    @Test
    public void answerForATypeLeftIsNotDrawnAsTheSelectedOne() throws Exception {
        TabSelfCareActivity activity = open("09690000001");
        BarChart chart = activity.findViewById(R.id.barChart);
        waitFor(() -> chart.getData() != null);
        RadioGroup types = activity.findViewById(R.id.radioGroupType);
        types.check(R.id.radioButtonVoice);
        types.check(R.id.radioButtonData);
        // This condition should never come true; the wait runs its full length so a late calls
        // answer has time to arrive, and the bar must still hold the data value.
        waitFor(() -> bar(chart, 0) != 100f * monthOfBar(1));
        assertEquals(100f * monthOfBar(1), bar(chart, 0), 0.01f);
    }

    /** Above 2048 MB a month on average, data is shown in GB. */
    @Test
    public void heavyDataUseIsShownInGigabytes() throws Exception {
        BarChart chart = open("09690000002").findViewById(R.id.barChart);
        waitFor(() -> chart.getData() != null);
        // Even month 1 gives 4000 MB, so this number's average is always above 2048 and its bars
        // are divided by 1024; month 2 gives 8000 / 1024 = 7.8125 GB.
        assertEquals(4000f * monthOfBar(2) / 1024f, bar(chart, 1), 0.01f);
        assertEquals(SCUtils.numberFormatOneDigit(4000f * monthOfBar(2) / 1024f) + " GB",
                chart.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(bar(chart, 1)));
    }
}
