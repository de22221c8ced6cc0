package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolix.mocha.app.databinding.HolderMemberCommunityBinding;
import com.jalrolix.mocha.app.databinding.LayoutIntroCommunityDetailBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.module.community.holder.IntroCreatedCommunityViewHolder;
import com.jalrolix.mocha.module.community.holder.MemberCommunityHolder;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.module.community.utils.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed's head and the member rows, bound to what the community API answers. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHoldersTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void feedHeadShowsMembersCreatorAndDayOfTheServersCommunity() throws Exception {
        CommunityModel[] detail = new CommunityModel[1];
        CommunityApi.getInstance().getDetailCommunity("1", new ApiCallbackV2<CommunityModel>() {
            @Override
            public void onSuccess(String msg, CommunityModel result) {
                detail[0] = result;
            }
        });
        for (int i = 0; i < 500 && detail[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(detail[0]);
        IntroCreatedCommunityViewHolder holder = new IntroCreatedCommunityViewHolder(LayoutIntroCommunityDetailBinding.inflate(inflater));
        holder.bindData(detail[0]);
        LayoutIntroCommunityDetailBinding b = holder.getBinding();
        assertEquals("Sample AdminSample Member", b.tvNameMember.getText().toString());
        assertEquals("Created by Sample Admin", b.tvNameCreate.getText().toString());
        assertEquals(View.VISIBLE, b.tvTimeCreate.getVisibility());
        assertTrue(b.tvTimeCreate.getText().length() > 0);
        assertEquals("two members show as avatars, no badge", View.GONE, b.tvCountMember.getVisibility());
    }

    @Test
    public void memberWithoutAvatarShowsInitialsRoleAndOpensOnTap() {
        UserModel member = new UserModel("Sample Member", null, "0900000002", "0900000002", "");
        UserModel[] tapped = new UserModel[1];
        MemberCommunityHolder holder = new MemberCommunityHolder(HolderMemberCommunityBinding.inflate(inflater));
        holder.bindData(member, null, m -> tapped[0] = m);
        HolderMemberCommunityBinding b = holder.getBinding();
        assertEquals("Sample Member", b.tvName.getText().toString());
        assertEquals("Member", b.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, b.tvAvatar.getVisibility());
        assertEquals("SM", b.tvAvatar.getText().toString());
        b.getRoot().performClick();
        assertSame(member, tapped[0]);

        member.setAdmin(true);
        holder.bindData(member, null, m -> { });
        assertEquals("Admin", b.tvStatus.getText().toString());
        assertTrue(b.getRoot().hasOnClickListeners());
    }
}
