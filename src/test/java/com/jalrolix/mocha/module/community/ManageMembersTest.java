/*
 * Exercises the member-management screens against the server the API talks to. Each case starts
 * from a freshly created community with two members, whose admin is the saved account. After each
 * UI action, server state is read back with getMemberOfCommunity. The member sheet is driven by
 * tapping a row and then the entry with the wanted label. One case reaches ManageMemberActivity
 * through CommunityActivity's detail and settings fragments; the others start the screens directly
 * with the community as the "DATA" extra.
 */
package com.jalrolix.mocha.module.community;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.database.model.Contact;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.community.activity.AddMemberCommunityActivity;
import com.jalrolix.mocha.module.community.activity.CommunityActivity;
import com.jalrolix.mocha.module.community.activity.ManageMemberActivity;
import com.jalrolix.mocha.module.community.activity.SearchMemberActivity;
import com.jalrolix.mocha.module.community.fragment.CommunityDetailFragment;
import com.jalrolix.mocha.module.community.fragment.SettingCommunityFragment;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.MemberProvisional;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.module.community.model.response.BaseResponse;
import com.jalrolix.mocha.module.community.utils.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * An admin manages a community's members on the stand-in server (promote, remove) from
 * ManageMemberActivity's member sheet, searches the members and adds a contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageMembersTest {
    /**
     * Same polling as the other files: up to 500 rounds of idling the main looper and sleeping 20
     * ms, then one final assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Signs in as the admin and creates a community with two members on the server. The admin is
     * the number that CommentPostTest and SettingCommunityTest sign in with, because the community
     * socket that the feed opens stays open for the tests after.
     */
    private static CommunityModel createCommunity() throws Exception {
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0900000002");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(account);
        CommunityModel model = new CommunityModel();
        // nanoTime in the name keeps communities made by earlier cases or runs from sharing a
        // name.
        model.setName("Members club " + System.nanoTime());
        // Two members that carry only a name and a number. The signed-in admin is not listed; the
        // removal case later finds two owners after one promotion, so the server adds the creator
        // as the first owner.
        model.setListMember(new ArrayList<>(java.util.List.of(new UserModel("Bo Bo", null, "0910000002", null, null),
                new UserModel("Cho Cho", null, "0910000003", null, null))));
        return create(model);
    }

    /** Creates the community on the server as the signed-in number. */
    static CommunityModel create(CommunityModel model) throws Exception {
        CommunityModel[] created = new CommunityModel[1];
        // Only onSuccess fills the slot, so a failed request ends in the await's "timed out".
        CommunityApi.getInstance().createCommunity(model, new ApiCallbackV2<CommunityModel>() {
            @Override
            public void onSuccess(String msg, CommunityModel result) {
                created[0] = result;
            }
        });
        await(() -> created[0] != null);
        return created[0];
    }

    /**
     * Fetches the server's current owners and members for a community, so the effect of a UI
     * action can be checked where it is stored.
     */
    private static MemberProvisional serverMembers(String id) throws Exception {
        MemberProvisional[] got = new MemberProvisional[1];
        CommunityApi.getInstance().getMemberOfCommunity(id, new ApiCallbackV2<MemberProvisional>() {
            @Override
            public void onSuccess(String msg, MemberProvisional result) {
                got[0] = result;
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    /** Taps a member's row, then the sheet's entry with the given label. */
    private static void pick(RecyclerView members, int row, String label) throws Exception {
        // findViewHolderForAdapterPosition needs the row laid out; callers first await two child
        // views.
        members.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The tap opens a sheet dialog. Its menu RecyclerView is measured with 0, which is an
        // unspecified spec, and laid out at 1000 by 2000 so that its entries exist as children.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView menu = sheet.findViewById(R.id.recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            // Each entry is read as a TextView, and every entry whose text equals the label is
            // clicked. If the label is missing nothing is clicked, and the following await then
            // times out.
            if (label.contentEquals(((TextView) entry).getText())) entry.performClick();
        }
    }

    @Test
    public void adminPromotesAndRemovesMembersOnTheServer() throws Exception {
        CommunityModel community = createCommunity();
        // The admin opens the members list by the Members row of the community's settings.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra("DATA", community);
        CommunityActivity home = Robolectric.buildActivity(CommunityActivity.class, open).setup().get();
        // Waits until the community's role has been loaded before opening its settings.
        await(() -> community.getRoleModel() != null);
        shown(((CommunityDetailFragment) home.getCurrentFragment()).getBinding().layoutHeader.messageMenuAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(((SettingCommunityFragment) home.getCurrentFragment()).getBinding().layoutMember).performClick();
        // Robolectric records started activities without launching them, so the intent from the
        // Members row is replayed to build ManageMemberActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ManageMemberActivity activity = Robolectric.buildActivity(ManageMemberActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.rcv_member) != null
                && ((RecyclerView) activity.findViewById(R.id.rcv_member)).getChildCount() == 2);
        RecyclerView members = activity.findViewById(R.id.rcv_member);

        // Promoting the first listed member moves them out of the member list, so the adapter
        // drops to one. On the server they become the second owner, after the admin.
        pick(members, 0, "Make admin");
        await(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("0910000002", serverMembers(community.getId()).getLstOwner().get(1).getUsername());

        // The remaining member is now row 0. Removing them empties the list, leaving the server
        // with no members and the two owners.
        pick(members, 0, "Remove from the community");
        await(() -> members.getAdapter().getItemCount() == 0);
        MemberProvisional after = serverMembers(community.getId());
        assertEquals(0, after.getLstMember().size());
        assertEquals(2, after.getLstOwner().size());
    }

    @Test
    public void searchFiltersMembersByNameOrNumber() throws Exception {
        CommunityModel community = createCommunity();
        MemberProvisional members = serverMembers(community.getId());
        // The created model's lists are replaced with the server's, so the screen receives owners
        // and members as the server holds them.
        community.setListAdmin(members.getLstOwner());
        community.setListMember(members.getLstMember());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMemberActivity.class).putExtra("DATA", community);
        SearchMemberActivity activity = Robolectric.buildActivity(SearchMemberActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_member);
        assertEquals(2, list.getAdapter().getItemCount()); // the signed-in admin is left out

        ((EditText) activity.findViewById(R.id.edt_search)).setText("cho");
        await(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("nobody");
        // A query with no match shows the empty layout; the item count is not checked here.
        await(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aMemberWhoIsNoAdminOnlyViewsProfiles() throws Exception {
        CommunityModel community = createCommunity();
        ReengAccount member = new ReengAccount();
        // Switches the saved account to one of the plain members before the screen opens, so the
        // sheet offers the reduced menu.
        member.setNumberJid("0910000002");
        ((ApplicationController) RuntimeEnvironment.getApplication()).getReengAccountBusiness().updateReengAccount(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageMemberActivity.class).putExtra("DATA", community);
        ManageMemberActivity activity = Robolectric.buildActivity(ManageMemberActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.rcv_member) != null
                && ((RecyclerView) activity.findViewById(R.id.rcv_member)).getChildCount() == 2);
        ((RecyclerView) activity.findViewById(R.id.rcv_member)).getChildAt(1).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(1, menu.getAdapter().getItemCount()); // view profile only
    }

    /**
     * Adding a contact invites only that contact: a member the screen's copy of the community
     * still lists, but who was removed meanwhile, is not brought back.
     */
    @Test
    public void addingAContactInvitesOnlyThatContact() throws Exception {
        CommunityModel community = createCommunity();
        boolean[] removed = new boolean[1];
        // The first member is removed on the server only; the model handed to the screen still
        // lists them.
        CommunityApi.getInstance().removeMemberCommunity(community.getId(), "0910000002", new ApiCallbackV2<BaseResponse>() {
            @Override
            public void onSuccess(String msg, BaseResponse result) {
                removed[0] = true;
            }
        });
        await(() -> removed[0]);
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        Contact contact = new Contact(20, "Bo Bo", false);
        // One contact with two numbers: the removed member's number and a new one. Both are marked
        // with setReeng(true), and the list below is awaited at two rows.
        for (String[] n : new String[][]{{"0910000002", "Bo Bo"}, {"0910000009", "Dee Dee"}}) {
            PhoneNumber number = new PhoneNumber(n[0], n[1]);
            number.setContactId("20");
            number.setReeng(true);
            contact.getListNumbers().add(number);
        }
        app.getContactBusiness().insertContactToDB(contact, new ArrayList<>(contact.getListNumbers()));

        Intent intent = new Intent(app, AddMemberCommunityActivity.class).putExtra("DATA", community);
        AddMemberCommunityActivity add = Robolectric.buildActivity(AddMemberCommunityActivity.class, intent).setup().get();
        RecyclerView contacts = add.getBinding().rcvContact;
        await(() -> contacts.getAdapter().getItemCount() == 2);
        contacts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        contacts.layout(0, 0, 1080, 1920);
        contacts.getChildAt(1).performClick(); // Dee Dee; Bo Bo, listed as a member, comes disabled
        // Confirms the selection. Finishing is taken as the sign that the add request completed
        // before the server is read.
        add.getBinding().tvAddMember.performClick();
        await(add::isFinishing);
        assertEquals(2, serverMembers(community.getId()).getLstMember().size()); // Cho Cho and Dee Dee
    }
}
