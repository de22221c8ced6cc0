package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SCHomeTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a list out tall enough to hold all its rows, so each row has its holder. */
    private static RecyclerView layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The nested list of the home's row of that view type. */
    private static RecyclerView row(RecyclerView home, int type) {
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            if (home.getAdapter().getItemViewType(i) == type) {
                View item = layOut(home).findViewHolderForAdapterPosition(i).itemView;
                return layOut(item instanceof RecyclerView ? (RecyclerView) item : item.findViewById(R.id.viewpagerSliding) != null
                        ? (RecyclerView) ((android.view.ViewGroup) item.findViewById(R.id.viewpagerSliding)).getChildAt(0) : null);
            }
        }
        return null;
    }

    private static RecyclerView openSelfCareTab(HomeActivity home) throws InterruptedException {
        home.setCurrentTabWithIndex(TabHomeHelper.HomeTab.tab_selfcare, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SCHomeFragment fragment = (SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare");
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 7);
        return list;
    }

    /**
     * Job 13: the self-care tab shows the signed-in account's header, the packages its number can
     * afford, the banners and the full service grid of an operator number; the grid's new order
     * is saved and comes back on the next visit; a tile opens its screen.
     */
    @Test
    public void selfCareTabShowsTheAccountAndItsServicesInTheSavedOrder() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09690000001")
                .remove("PREF_MSISDN").remove("key_item_list").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openSelfCareTab(home);

        waitFor(() -> "09690000001".contentEquals(((TextView) layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber)).getText()));
        assertEquals(4, row(list, 1).getAdapter().getItemCount());
        assertEquals(2, row(list, 5).getAdapter().getItemCount());
        RecyclerView grid = row(list, 3);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("Top up", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TabSelfCareActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(13, opened.getIntExtra("TYPE", -1));

        SCHomeFragment fragment = (SCHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab_selfcare");
        fragment.onItemServiceClick(10);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        RecyclerView services = layOut(editor.findViewById(R.id.rv_services));
        services.getChildAt(1).findViewById(R.id.btn_move_up).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !app.getPref().getString("key_item_list", "").isEmpty());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView reopened = openSelfCareTab(again);
        waitFor(() -> row(reopened, 3) != null && row(reopened, 3).getChildCount() == 10);
        assertEquals("My loyalty", ((TextView) row(reopened, 3).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Top up", ((TextView) row(reopened, 3).getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * A number that is not the operator's gets the short grid; a guest's tap on mobile money
     * offers to open a wallet instead of opening the wallet's app.
     */
    @Test
    public void otherNetworkNumberGetsTheShortGridAndAGuestIsOfferedAWallet() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AccountBalanceManager.Companion.getInstance().clear();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").putString("SC_PHONE_NUMBER", "09791234567")
                .remove("key_item_list").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = row(openSelfCareTab(home), 3);

        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Nearby stores", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Mobile money", ((TextView) grid.getChildAt(3).findViewById(R.id.tvTitle)).getText().toString());
        grid.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.mp_no_account), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }
}
