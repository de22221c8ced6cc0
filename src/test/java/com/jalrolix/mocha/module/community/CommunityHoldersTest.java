/*
 * Binds three kinds of community view holders to models and checks what their bound views show.
 * The feed's head is bound to the detail that CommunityApi returns for community "1"; that result
 * arrives through a callback and is polled for by idling the main looper. The post row and the
 * member row are bound to models built in place. Each holder is built on a binding inflated from
 * the application context, and its views are read back through getBinding after bindData.
 */
package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.HolderMemberCommunityBinding;
import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding;
import com.jalrolix.mocha.app.databinding.LayoutIntroCommunityDetailBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.module.community.holder.IntroCreatedCommunityViewHolder;
import com.jalrolix.mocha.module.community.holder.MemberCommunityHolder;
import com.jalrolix.mocha.module.community.holder.PostCommunityHolder;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.FileModel;
import com.jalrolix.mocha.module.community.model.PostModel;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.module.community.utils.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The feed's head, its post rows and the member rows. */
@RunWith(RobolectricTestRunner.class)
public class CommunityHoldersTest {
    /**
     * Inflater built from the Robolectric application context and shared by all three cases; every
     * binding is inflated without a parent view.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void feedHeadShowsMembersCreatorAndDayOfTheServersCommunity() throws Exception {
        // One-slot array so the anonymous callback can hand its result out. Only onSuccess is
        // overridden, so the slot stays null unless the request succeeds.
        CommunityModel[] detail = new CommunityModel[1];
        CommunityApi.getInstance().getDetailCommunity("1", new ApiCallbackV2<CommunityModel>() {
            @Override
            public void onSuccess(String msg, CommunityModel result) {
                detail[0] = result;
            }
        });
        // Polls up to 500 rounds. Each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms, which gives the request about ten seconds of sleeping before assertNotNull
        // fails.
        for (int i = 0; i < 500 && detail[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(detail[0]);
        IntroCreatedCommunityViewHolder holder = new IntroCreatedCommunityViewHolder(LayoutIntroCommunityDetailBinding.inflate(inflater));
        holder.bindData(detail[0]);
        LayoutIntroCommunityDetailBinding b = holder.getBinding();
        // The expected text is the admin's name and the member's name run together with no
        // separator.
        assertEquals("Sample AdminSample Member", b.tvNameMember.getText().toString());
        assertEquals("Created by Sample Admin", b.tvNameCreate.getText().toString());
        assertEquals(View.VISIBLE, b.tvTimeCreate.getVisibility());
        // Only checks that some creation time was written, not its value.
        assertTrue(b.tvTimeCreate.getText().length() > 0);
        assertEquals("two members show as avatars, no badge", View.GONE, b.tvCountMember.getVisibility());
    }

    @Test
    public void imagePostIsAsTallAsItsRatioAndCountsCommentsInPlural() {
        PostModel post = new PostModel();
        post.setContent("a wide picture");
        // One image whose third constructor argument is "2". The expected height below is half the
        // image width, which fits that value.
        post.setListImage(new ArrayList<>(Collections.singletonList(new FileModel("http://127.0.0.1/community/file/1", null, "2"))));
        post.setTotalComment(3);
        PostCommunityHolder holder = new PostCommunityHolder(HolderPostCommunityBinding.inflate(inflater));
        holder.bindData(post, 0);
        HolderPostCommunityBinding b = holder.getBinding();
        // Width the image area is expected to take: the screen width in pixels less 60 dp
        // converted to pixels.
        int width = ApplicationController.self().getWidthPixels() - SizeUtils.dp2px(60f);
        assertEquals(View.VISIBLE, b.layoutImage.getVisibility());
        assertEquals(View.GONE, b.layoutPostVideo.getVisibility());
        // The height is the width divided by two and rounded. For example, a width of 1021 px
        // gives 510.5, which rounds to 511.
        assertEquals(Math.round(width / 2f), b.layoutImage.getLayoutParams().height);
        // Three comments take the plural label. CommunityLiveTest expects "0 comment", so zero
        // takes the singular.
        assertEquals("3 comments", b.tvNumComment.getText().toString());
        assertEquals("no author: no posted-by block", View.GONE, b.layoutContentPost.getVisibility());
    }

    @Test
    public void memberWithoutAvatarShowsInitialsRoleAndOpensOnTap() {
        // Null avatar and an empty last argument, so the holder has no picture and falls back to
        // initials taken from the two words of the name.
        UserModel member = new UserModel("Sample Member", null, "0900000002", "0900000002", "");
        UserModel[] tapped = new UserModel[1];
        MemberCommunityHolder holder = new MemberCommunityHolder(HolderMemberCommunityBinding.inflate(inflater));
        // The second argument is null. The third is the tap listener, which receives the bound
        // model.
        holder.bindData(member, null, m -> tapped[0] = m);
        HolderMemberCommunityBinding b = holder.getBinding();
        assertEquals("Sample Member", b.tvName.getText().toString());
        assertEquals("Member", b.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, b.tvAvatar.getVisibility());
        assertEquals("SM", b.tvAvatar.getText().toString());
        b.getRoot().performClick();
        // assertSame: the listener is handed the very instance given to bindData, not a copy.
        assertSame(member, tapped[0]);

        // Rebinding the same holder after making the member an admin checks two things: the status
        // label is recomputed, and a click listener is still set even when the callback does
        // nothing.
        member.setAdmin(true);
        holder.bindData(member, null, m -> { });
        assertEquals("Admin", b.tvStatus.getText().toString());
        assertTrue(b.getRoot().hasOnClickListeners());
    }
}
