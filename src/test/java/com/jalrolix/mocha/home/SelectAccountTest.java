/*
 * A Robolectric test that shows the account-selection bottom sheet over a started HomeActivity,
 * with a self-care token and stored phone number in preferences. It records any number the sheet
 * hands to its listener, waits for the sheet's list to fill, lays the list out and checks the rows
 * and what each select button does.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.ui.dialog.SelectAccountBottomSheet;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectAccountTest {

    /**
     * The account card's number switch: the sheet loads the account's numbers from the server,
     * lists the operator's own, the stored number first as "Current"; picking another hands it on.
     */
    @Test
    public void sheetListsOwnNumbersCurrentFirstAndHandsOnTheOtherPick() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ApplicationController app = (ApplicationController) activity.getApplication();
        // commit writes synchronously, so the token and number are stored before the sheet is
        // created and shown.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token")
                .putString("SC_PHONE_NUMBER", "+959690000002").commit();
        // Clears the shared balance manager so nothing left over from another test feeds the
        // sheet's list.
        AccountBalanceManager.Companion.getInstance().clear();

        SelectAccountBottomSheet sheet = SelectAccountBottomSheet.Companion.newInstance();
        // Holds the msisdn passed to the listener; it stays empty while no account has been handed
        // on.
        StringBuilder picked = new StringBuilder();
        sheet.setListener(new SelectAccountBottomSheet.Listener() {
            @Override
            public void onSelectAccount(@NotNull SCLoyaltyBalanceModel data) {
                picked.append(data.getMsisdn());
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "SelectAccountBottomSheet");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.binding.rvAccount;
        // Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round so
        // posted results reach the adapter; it stops as soon as the adapter has any item.
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView creates child views only on layout, so without measure and layout
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tvPhone);
        TextView firstButton = list.getChildAt(0).findViewById(R.id.btnSelect);
        // The stored +959690000002 appears as 09690000002, so rows show the number in its local
        // form.
        assertEquals("09690000002", first.getText().toString());
        assertEquals("Current", firstButton.getText().toString());

        firstButton.performClick();
        // Clicking the Current row must not call the listener, so the builder is still empty.
        assertEquals("", picked.toString());
        list.getChildAt(1).findViewById(R.id.btnSelect).performClick();
        // Idles once more so a handoff posted to the main looper has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09690000001", picked.toString());
    }
}
