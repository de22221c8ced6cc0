/*
 * Tests SCHomeRoamingHolder bound to an inflated quick-settings layout, with a Home listener that
 * records the callbacks. It checks that detaching and then reattaching the switch listeners
 * decides whether a switch change is forwarded, in order. It also checks that the show/hide icon
 * asks for the services' states and shows the panel. Finally, the balance-notification switch must
 * write the app's on/off flag and enqueue or cancel WorkManager work tagged with
 * PermanentWorkManager.TAG.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.workmanager.permanent.PermanentWorkManager;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeRoamingHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {

    /** The home screen's side of the holder: records what the switches ask for. */
    static class Home implements AbsInterface.OnSCHomeListener {
        /**
         * Entries are added in call order, so the assertion also checks the order of the
         * callbacks.
         */
        final List<String> calls = new ArrayList<>();
        public void onAccountClick(com.jalrolix.mocha.module.selfcare.model.SCSubListModel.OcsAccount oca) { }
        public void onAddNumber() { }
        public void onBannerClick(com.jalrolix.mocha.module.selfcare.model.SCBanner bn) { }
        public void onItemClick(com.jalrolix.mocha.module.keeng.model.AllModel model) { }
        public void onPackageListClick() { }
        public void onHistoryClick() { }
        public void onStoreClick() { }
        public void onUtilitiesClick() { }
        public void onInforClick() { }
        public void onLoyaltyClick() { }
        public void onLoginClick() { }
        public void onTopupClick() { }
        public void onServicesClick() { }
        public void onUserInfoClick() { }
        public void onItemServiceClick(int action) { }
        /**
         * Only these three callbacks record anything; every other listener method is a no-op
         * because the holder's switches and toggle are all this test drives.
         */
        @Override public void onLoadDataService() { calls.add("load"); }
        @Override public void onSwitchRoamingChanged(Boolean isCheck) { calls.add("roaming " + isCheck); }
        @Override public void onSwitchEDataChanged(Boolean isCheck) { calls.add("edata " + isCheck); }
    }

    /**
     * Blocks on the future from WorkManager and lists the state of every work item with the tag,
     * in the order returned.
     */
    private static List<WorkInfo.State> permanentWork(ApplicationController app) throws Exception {
        List<WorkInfo.State> states = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(PermanentWorkManager.TAG).get()) {
            states.add(info.getState());
        }
        return states;
    }

    /**
     * A switch forwards the user's change, a change set from code while detached does not;
     * opening the panel asks for the services' states; the balance-notification switch is saved and
     * starts or stops its periodic refresh.
     */
    @Test
    public void quickSettingsForwardUserChangesAndBalanceNotificationSwitchSchedulesRefresh() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // A throwaway parent supplies layout params, while attachToRoot false keeps the view
        // detached.
        View view = LayoutInflater.from(app).inflate(R.layout.layout_sc_home_roaming, new FrameLayout(app), false);
        Home home = new Home();
        SCHomeRoamingHolder holder = new SCHomeRoamingHolder(app, view, home);

        // The holder listens from construction, so this is forwarded as "roaming true".
        holder.getSwitchRoaming().setChecked(true);
        // With the listener removed, the next setChecked(true) on E-data is not reported.
        holder.removeListenSwitchBoxChange();
        holder.getSwitchEData().setChecked(true);
        holder.listenSwitchBoxChange();
        // After listenSwitchBoxChange, the change back to false is reported as "edata false".
        holder.getSwitchEData().setChecked(false);
        view.findViewById(R.id.iv_show_or_hide_quick_settings).performClick();
        // The detached change is absent, and the panel toggle added "load" after the two switch
        // entries.
        assertEquals(List.of("roaming true", "edata false", "load"), home.calls);
        assertEquals(View.VISIBLE, holder.getLayoutSwitchQuickSettings().getVisibility());

        com.kyleduo.switchbutton.SwitchButton permanent = view.findViewById(R.id.switch_permanent_noti);
        assertFalse(permanent.isChecked());
        // Turning the switch on writes the app's flag and enqueues exactly one work item.
        permanent.setChecked(true);
        assertTrue(app.checkOnOffPermanent());
        assertEquals(List.of(WorkInfo.State.ENQUEUED), permanentWork(app));
        permanent.setChecked(false);
        assertFalse(app.checkOnOffPermanent());
        // Cancelling leaves that single work item in WorkManager in the CANCELLED state instead of
        // removing it.
        assertEquals(List.of(WorkInfo.State.CANCELLED), permanentWork(app));
        // Drains whatever the switch changes posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
