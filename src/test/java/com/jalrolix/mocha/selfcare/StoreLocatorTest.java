/*
 * Drives the self-care store locator (TabSelfCareActivity opened with TYPE 6) through its
 * spinners, store list and map. States, townships and stores arrive asynchronously, so every step
 * first waits on a condition through waitFor. The map fragment's view here is a TextView whose
 * text gives the centre and one bullet per marked store, so the map is checked as text. One test
 * grants location and expects distances in nearest-first order; the other withholds it and expects
 * a permission request and the server's order.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.model.SCStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {

    /**
     * Unlike a plain idle, idleFor moves the main looper's clock on by 25 ms each round, so
     * delayed posts run too. It gives up after 200 rounds, about 5 s, without failing; the
     * assertion after it reports the miss.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
    }

    /** A spinner's selection can send one search more than a test waits for: its answer lands here, not in a later test. */
    @After
    public void letLastAnswersLand() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The store locator as the self-care home opens it (TYPE 6). */
    private static TabSelfCareActivity open() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // Stored before the activity is built, so the screen's first requests already carry the
        // token.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        return Robolectric.buildActivity(TabSelfCareActivity.class, new Intent(app, TabSelfCareActivity.class).putExtra("TYPE", 6)).setup().get();
    }

    /** Picks the spinner's entry at position, as a tap in its list does. */
    private static void pick(Spinner spinner, int position) {
        // setSelection alone leaves the listener to fire later from the spinner's own dispatch;
        // calling onItemSelected directly runs the search now. The view argument is null.
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /**
     * With location allowed, the map centres on the device's position; picking a state
     * lists its stores nearest first (the position goes with the search) and marks them on the
     * map; a tap on a store opens it.
     */
    @Test
    public void listsAStatesStoresNearestFirstAndMarksThem() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        // Both location permissions and both providers are enabled, so whichever one the screen
        // queries yields the position below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.8300);
        here.setLongitude(96.1600);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        TabSelfCareActivity activity = open();
        Spinner states = activity.findViewById(R.id.spProvince);
        // The state spinner is filled from the server; three entries are expected.
        waitFor(() -> states.getAdapter().getCount() == 3);
        // The map is found by id in the child fragment manager of the activity's first fragment,
        // and its text starts with the centre written to four decimals.
        TextView map = (TextView) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fragment_send_location_map_layout).getView();
        assertTrue(map.getText().toString(), map.getText().toString().startsWith("Centre 16.8300, 96.1600"));

        // Index 1 is the state the test expects to hold three stores.
        pick(states, 1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out creates the view holders that findViewHolderForAdapterPosition
        // reads; before layout it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View nearest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Shwe Gone Daing store", ((TextView) nearest.findViewById(R.id.tvName)).getText().toString());
        // Distance is shown to one decimal with " km", and the 0.2 km at the top shows the list
        // sorted from the device position.
        assertEquals("0.2 km", ((TextView) nearest.findViewById(R.id.tvDistance)).getText().toString());
        assertTrue(map.getText().toString().contains("• 5 Dhammazedi Road, Bahan (16.8100, 96.1540)"));
        assertTrue(map.getText().toString().contains("• 12 Hledan Road, Kamayut (16.8270, 96.1290)"));

        // getNextStartedActivity removes the intent it returns, so this reads the one started by
        // this tap.
        nearest.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabSelfCareActivity.TYPE_STORE_DETAIL, detail.getIntExtra("TYPE", -1));
        assertEquals("Shwe Gone Daing store", ((SCStore) detail.getSerializableExtra("STORE_DATA")).getName());
    }

    /**
     * Without location the screen asks for it, and a township's search goes without a position:
     * its stores in the server's order, with no distance.
     */
    @Test
    public void withoutLocationAsksForItAndSearchesByTownshipOnly() throws Exception {
        TabSelfCareActivity activity = open();
        // Nothing was granted in this test, so opening the screen requests at least one
        // permission.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        Spinner states = activity.findViewById(R.id.spProvince);
        Spinner townships = activity.findViewById(R.id.spDistrict);
        waitFor(() -> states.getAdapter().getCount() == 3);
        pick(states, 1);
        // Picking a state fills the township spinner and also lists that state's three stores.
        waitFor(() -> townships.getAdapter().getCount() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Township 2 narrows the list to two stores, kept in the order the server sent them.
        pick(townships, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bahan store", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // With no position the distance text is empty rather than a number.
        assertEquals("", ((TextView) first.findViewById(R.id.tvDistance)).getText().toString());
    }
}
