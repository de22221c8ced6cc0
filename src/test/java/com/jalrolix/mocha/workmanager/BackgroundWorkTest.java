/*
 * Robolectric tests of background WorkManager jobs: automatic network-data collection, its
 * scheduling at login, the group-notification setting and the timed notification mute. Workers are
 * built directly with hand-made WorkerParameters, and doWork() is called on the test thread.
 * Outcomes are read from the app's preferences and from WorkManager's stored work states. They are
 * also read from events on the default EventBus and from the text served by the auto-collection
 * endpoint on the configured file domain.
 */
package com.jalrolix.mocha.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.fragment.setting.event.SettingNotifyMessageGroupEvent;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.workmanager.SettingNotiWork;
import com.jalrolix.mocha.helper.workmanager.SettingNotifyMessageGroupWork;
import com.jalrolix.mocha.helper.workmanager.SettingWorkManager;
import com.jalrolix.mocha.helper.workmanager.autoCollection.AutoCollectionWorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();

    private WorkerParameters params() {
        // Random id, empty input, no tags, run attempt 0. A direct executor (Runnable::run) runs
        // any background task on the calling thread. The remaining collaborators are left null.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

    private static String collected() throws Exception {
        String domain = UrlConfigHelper.getInstance(RuntimeEnvironment.getApplication()).getDomainFile();
        // Reads the whole response as UTF-8; the tests search this text for JSON fields of the
        // uploaded reading.
        try (InputStream in = new URL(domain + "/utilities/autoCollection").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The device sits on an LTE cell 0x1A2B3C (eNodeB 0x1A2B) of operator 414-09, RSRP -97 dBm. */
    private void onLteCell(int cellId) {
        // Sets LTE as the data network and the operator code, then one registered LTE cell with
        // the given cell id and RSRP. It also sets a last known GPS fix stamped with the current
        // time.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setNetworkOperator("41409");
        shadowOf(tm).setAllCellInfo(List.of(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(cellId).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-97).build()).build()));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.8409);
        fix.setLongitude(96.1735);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private Long uploadTime() throws InterruptedException {
        // Polls up to 50 times with 100 ms sleeps, about 5 s. When the key never appears, the
        // method returns null, so a call that expects no upload always waits the full time.
        for (int i = 0; i < 50 && !app.getPref().contains("AUTO_COLLECTION_NETWORK_TEST_TIME"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return app.getPref().contains("AUTO_COLLECTION_NETWORK_TEST_TIME")
                ? app.getPref().getLong("AUTO_COLLECTION_NETWORK_TEST_TIME", 0) : null;
    }

    @Test
    public void lteReadingIsSentOnlyWithLocationPermission() throws Exception {
        onLteCell(0x1A2B3C);
        new AutoCollectionWorkManager(app, params()).doWork();
        assertEquals(null, uploadTime());
        // The int is joined as decimal text, so 0x1A2B3C is searched for as "1715004".
        assertFalse(collected().contains("\"cellId\":\"" + 0x1A2B3C + "\""));

        // Both location permissions are granted at once. The first run, before this point, checks
        // that nothing is sent without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ListenableWorker.Result result = new AutoCollectionWorkManager(app, params()).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(uploadTime() != null);
        String data = collected();
        // The expected enb is the cell id without its low 8 bits: 0x1A2B3C >> 8 = 0x1A2B, searched
        // for as "6699".
        assertTrue(data, data.contains("\"cellId\":\"" + 0x1A2B3C + "\"") && data.contains("\"enb\":\"" + 0x1A2B + "\"")
                && data.contains("\"networkType\":\"_4G\"") && data.contains("\"rsrp\":\"-97\"")
                && data.contains("\"operator\":\"MYTEL\"") && data.contains("\"latitude\":\"16.8409\""));
    }

    /** From the start: a login schedules the network data collection, once however often it comes. */
    @Test
    public void loginSchedulesTheCollectionOnce() throws Exception {
        // Logging in twice checks that a second login adds no second work under the unique name.
        // The single entry must not be in a finished state.
        app.loadDataAfterLogin();
        app.loadDataAfterLogin();
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AutoCollectionWorkManager.TAG).get();
        assertEquals(1, works.size());
        assertFalse(works.get(0).getState().isFinished());
    }

    /**
     * Registered on the default EventBus, it records each group-setting event posted while a test
     * runs.
     */
    public static class GroupSettingSubscriber {
        final List<SettingNotifyMessageGroupEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(SettingNotifyMessageGroupEvent event) {
            events.add(event);
        }
    }

    @Test
    public void groupNotificationsAreSwitchedOnAndTold() {
        GroupSettingSubscriber subscriber = new GroupSettingSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            new SettingNotifyMessageGroupWork(app, params()).doWork();
            // Runs any main-looper tasks the worker queued before the preference and the event are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(app.getPref().getBoolean("pref_setting_noti_message_group", false));
            assertEquals(1, subscriber.events.size());
        } finally {
            // The default EventBus is shared across tests, so the subscriber is removed even when
            // an assert fails.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Collects the state of every work tagged SettingNotiWork.TAG. Sorting by enum order (ENQUEUED
     * before CANCELLED) makes the comparison independent of enqueue order.
     */
    private List<WorkInfo.State> settingWorks() throws Exception {
        List<WorkInfo.State> states = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(SettingNotiWork.TAG).get()) states.add(info.getState());
        Collections.sort(states);
        return states;
    }

    @Test
    public void timedMuteKeepsOneScheduleAndEndsWithNotificationsOn() throws Exception {
        // Gets the WorkManager instance first, since the static calls that follow take no context.
        WorkManager.getInstance(app);
        SettingWorkManager.startWorkOnTimeNotiSetting(60_000);
        SettingWorkManager.startWorkOnTimeNotiSetting(120_000);
        SettingWorkManager.startWorkOnTimeNotiSetting(-1);
        // Three calls leave only two works under the tag, one cancelled and one still waiting, so
        // one call adds no work of its own.
        assertEquals(List.of(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED), settingWorks());
        SettingWorkManager.cancelSettingNotiWork();
        assertEquals(List.of(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), settingWorks());

        // Running the worker directly stands for the timer expiring; it must set the notification
        // preference back on.
        new SettingNotiWork(app, params()).doWork();
        assertTrue(app.getPref().getBoolean("pref_setting_on_noti", false));
    }
}
