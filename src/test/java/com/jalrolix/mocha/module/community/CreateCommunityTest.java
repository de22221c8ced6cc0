/*
 * Runs CreateCommunityActivity with one saved account and one saved contact, then drives its
 * views. It waits for the contact list to load, lays the RecyclerView out by hand so its row
 * exists, and ticks the contact. It then presses Done with an empty name and reads the toast.
 * Finally it names the community and checks the intent that opens CommunityActivity with the
 * created model.
 */
package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.ActivityCreateCommunityBinding;
import com.jalrolix.mocha.database.model.Contact;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.community.activity.CommunityActivity;
import com.jalrolix.mocha.module.community.activity.CreateCommunityActivity;
import com.jalrolix.mocha.module.community.model.CommunityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * A community is made from a name and a contact ticked in the list; without a name it is
 * refused. The server keeps it, and its feed opens for its maker.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCommunityTest {
    /**
     * Unlike a plain idle, idleFor moves the main looper's clock ahead 50 ms each round, so
     * messages posted with a delay also run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void tickAContactNameItAndCreate() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000010");
        // The maker's number; the created model must report its maker as admin.
        app.getReengAccountBusiness().updateReengAccount(account);
        Contact contact = new Contact(10, "Aye Aye", false);
        PhoneNumber number = new PhoneNumber("+959690000011", "Aye Aye");
        number.setContactId("10");
        contact.getListNumbers().add(number);
        // One contact with one number, so the list is awaited at exactly one row.
        app.getContactBusiness().insertContactToDB(contact, new ArrayList<>(contact.getListNumbers()));

        CreateCommunityActivity create = Robolectric.buildActivity(CreateCommunityActivity.class).setup().get();
        ActivityCreateCommunityBinding b = create.getBinding();
        RecyclerView contacts = b.rcvContact;
        await(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1);
        // Without a measure and layout the RecyclerView has no child views to click. The 1080 by
        // 1920 size is simply an exact size large enough to hold the row.
        contacts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 1080, 1920);
        contacts.getChildAt(0).performClick();
        // Ticking the row copies the contact into the selected list.
        await(() -> b.rcvContactSelected.getAdapter().getItemCount() == 1);

        b.tvDone.performClick();
        // Pressing Done with an empty name is refused with this toast.
        assertEquals("Enter the community's name", ShadowToast.getTextOfLatestToast());

        b.edtName.setText("Tea shop friends");
        b.tvDone.performClick();
        Intent[] opened = new Intent[1];
        // Keeps the first intent once it is found. getNextStartedActivity removes the intent it
        // returns, so the short-circuit keeps later polls from losing it.
        await(() -> opened[0] != null || (opened[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(CommunityActivity.class.getName(), opened[0].getComponent().getClassName());
        // The model comes back as a Serializable extra under "DATA", and its first member is the
        // ticked contact's number.
        CommunityModel made = (CommunityModel) opened[0].getSerializableExtra("DATA");
        assertEquals("Tea shop friends", made.getName());
        assertEquals("+959690000011", made.getListMember().get(0).getUsername());
        assertTrue("its maker is its admin", made.checkAdminCommunity());
        // The create screen finishes itself after opening the feed.
        assertTrue(create.isFinishing());
    }
}
