/*
 * Drives community settings through CommunityActivity under Robolectric, with the signed-in
 * account set on the application controller before each screen opens. Each test waits until the
 * community's role model is set, then taps the feed header's menu button to replace the feed with
 * the settings fragment. The member test checks which rows a non-admin sees, then reads the
 * community's membership back from CommunityApi to confirm that muting was stored. The other two
 * tests open the edit screen of a community made by ManageMembersTest.create and check the Done
 * button and the saved name and avatar.
 */
package com.jalrolix.mocha.module.community;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.FragmentSettingCommnunityBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.community.activity.CommunityActivity;
import com.jalrolix.mocha.module.community.activity.EditCommunityActivity;
import com.jalrolix.mocha.module.community.fragment.CommunityDetailFragment;
import com.jalrolix.mocha.module.community.fragment.SettingCommunityFragment;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.MemberProvisional;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.module.community.utils.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * From the feed: a plain member's settings show the admins (not the edit and member rows),
 * and muting the community reaches the server; an admin edits the community from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCommunityTest {
    /**
     * Polls up to 500 rounds; each advances the paused main looper 50 ms of virtual time and
     * sleeps 20 ms of real time so background calls can post back, giving at least 10 s of real
     * waiting.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition met on the last round still passes and
        // one never met fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void memberSeesTheAdminsAndMutesTheCommunity() throws Exception {
        // The account number differs from the admin's number below, so the signed-in user is in
        // the community but not one of its admins.
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0900000002");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        CommunityModel community = new CommunityModel();
        community.setId("1");
        community.setName("Sample community");
        community.setJoin(1);
        // One admin gives the "Admins (1)" label checked later; the list is wrapped in an
        // ArrayList because List.of returns an immutable list.
        community.setListAdmin(new ArrayList<>(List.of(new UserModel("Sample Admin", null, "0900000001", "0900000001", null))));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra("DATA", community);
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class, open).setup().get();
        CommunityDetailFragment feed = (CommunityDetailFragment) activity.getCurrentFragment();
        // The role is polled on the local model, so the test relies on the activity filling in the
        // same instance that went into the intent.
        await(() -> community.getRoleModel() != null);

        shown(feed.getBinding().layoutHeader.messageMenuAttach).performClick();
        // Opening settings swaps the current fragment; idling lets that transaction run before
        // getCurrentFragment is cast to SettingCommunityFragment.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSettingCommnunityBinding b = ((SettingCommunityFragment) activity.getCurrentFragment()).getBinding();
        // A non-admin must not get the edit row.
        assertEquals(View.GONE, b.layoutEditCommunity.getVisibility());
        shown(b.layoutManagement);
        assertEquals("Admins (1)", b.tvCountAdmin.getText().toString());
        assertEquals("Mute", b.tvOffNoti.getText().toString());

        shown(b.tvOffNoti).performClick();
        // The local flag flips first; the server is then queried separately, so the test proves
        // the mute was stored and not only shown.
        await(() -> community.isOffNoti());
        // One-element array so the anonymous callback can hand back its result; only onSuccess
        // writes it, so a failed call leaves null and the wait below times out.
        MemberProvisional[] server = new MemberProvisional[1];
        CommunityApi.getInstance().getMemberOfCommunity("1", new ApiCallbackV2<MemberProvisional>() {
            @Override
            public void onSuccess(String msg, MemberProvisional result) {
                server[0] = result;
            }
        });
        await(() -> server[0] != null);
        assertTrue("the server keeps the community muted for this member", server[0].isOffNotification());
    }

    /** Signs in as the admin of a new community with an avatar and opens its edit screen from the settings. */
    private static EditCommunityActivity openEdit(CommunityActivity[] home) throws Exception {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0900000002");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        CommunityModel model = new CommunityModel();
        model.setName("Tea club");
        model.setDesc("Green tea");
        // This avatar is what the rename test expects to survive a save that picks no new photo.
        model.setAvatar("/img/tea.png");
        CommunityModel created = ManageMembersTest.create(model);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra("DATA", created);
        // The activity goes into the caller's array so the rename test can read the settings
        // fragment after the edit screen finishes.
        home[0] = Robolectric.buildActivity(CommunityActivity.class, open).setup().get();
        await(() -> created.getRoleModel() != null);
        shown(((CommunityDetailFragment) home[0].getCurrentFragment()).getBinding().layoutHeader.messageMenuAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(((SettingCommunityFragment) home[0].getCurrentFragment()).getBinding().layoutEditCommunity).performClick();
        // The edit screen is started by intent rather than shown in place, so the recorded intent
        // is taken and EditCommunityActivity is built from it directly.
        Intent edit = shadowOf(home[0]).getNextStartedActivity();
        return Robolectric.buildActivity(EditCommunityActivity.class, edit).setup().get();
    }

    @Test
    public void doneStaysOnWhileTheNameIsChanged() throws Exception {
        EditCommunityActivity edit = openEdit(new CommunityActivity[1]);
        // Changing the description and then restoring it leaves only the name different; the
        // assertion checks that Done follows the changed name, not just the last field edited.
        edit.getBinding().edtName.setText("Tea house");
        edit.getBinding().edtDesc.setText("Green tea and cakes");
        edit.getBinding().edtDesc.setText("Green tea");
        assertTrue("the new name can still be saved", edit.getBinding().tvDone.isEnabled());
    }

    @Test
    public void renamingWithoutANewPhotoKeepsTheAvatar() throws Exception {
        CommunityActivity[] home = new CommunityActivity[1];
        EditCommunityActivity edit = openEdit(home);
        edit.getBinding().edtName.setText("Tea house");
        shown(edit.getBinding().tvDone).performClick();
        // Finishing the edit activity marks the end of the save and the return to settings.
        await(edit::isFinishing);
        // The saved model is read from the settings fragment still current in the home activity.
        CommunityModel after = ((SettingCommunityFragment) home[0].getCurrentFragment()).getCurrentCommunity();
        assertEquals("Tea house", after.getName());
        assertEquals("/img/tea.png", after.getAvatar());
    }
}
