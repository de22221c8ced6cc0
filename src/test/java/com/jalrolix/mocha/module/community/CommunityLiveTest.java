/*
 * Drives the community's HTTP API and its live socket together, asserting on what the callbacks
 * record. Sockets are looked up by url, so each participant gets its own socket by adding a suffix
 * to the community socket url. Ear records what one socket hears: the open, confirmed and refused
 * subscriptions, and every JSON message. Sent records the outcome of one send. Each case runs in
 * the same order: connect, wait for the open, subscribe, wait for the confirmation, then send and
 * wait for both the sender's result and the other socket's event.
 */
package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.community.holder.PostCommunityHolder;
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener;
import com.jalrolix.mocha.module.community.listener.OnSocketListener;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.PostModel;
import com.jalrolix.mocha.module.community.model.response.BaseResponse;
import com.jalrolix.mocha.module.community.utils.CommunityApi;
import com.jalrolix.mocha.module.community.utils.SocketBusiness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The data path on the stand-in server: the community API, and the live socket on which a
 * member's post reaches every subscriber while a non-member's is refused, and shows as a feed row.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityLiveTest {
    /**
     * Topic of sample community "1"; the posts and comments below target the same id.
     */
    private static final String TOPIC = "/user/community/1";

    /**
     * Checks the condition up to 500 times, idling the main looper and sleeping 20 ms between
     * checks. It then asserts once more, so a callback that never comes fails with "timed out"
     * instead of hanging.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records what one socket hears. */
    static class Ear implements OnSocketListener {
        /**
         * Set by the open callback and never reset, so one Ear serves one connection.
         */
        boolean opened;
        /**
         * Topic ids in the order the server confirmed or refused them. Duplicates are kept.
         */
        final List<String> subscribed = new ArrayList<>(), refused = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();

        @Override
        public void onOpenedSocket(String url) {
            opened = true;
        }

        @Override
        public void onSubscribeTopicSuccess(String url, String topicId) {
            subscribed.add(topicId);
        }

        @Override
        public void onSubscribeTopicFailure(String url, String topicId) {
            refused.add(topicId);
        }

        @Override
        public void onReceivedMessage(String url, String topicId, String payload) {
            // A payload that is not a JSON object fails the case right here, with the payload as
            // the message. The callback cannot throw JSONException, because that is a checked
            // exception.
            try {
                messages.add(new JSONObject(payload));
            } catch (Exception e) {
                throw new AssertionError(payload, e);
            }
        }

        JSONObject last(String type) {
            // Scans from the newest message back, so it returns the latest message of that type,
            // or null if none has come yet. A message with no type field reads as an empty string
            // and never matches.
            for (int i = messages.size() - 1; i >= 0; i--) if (type.equals(messages.get(i).optString("type"))) return messages.get(i);
            return null;
        }
    }

    /**
     * Records one send. ok is a Boolean rather than a boolean, so null means no answer yet; the
     * awaits poll for that.
     */
    static class Sent implements OnSendMessageSocketListener {
        String id;
        Boolean ok;

        @Override
        public void onIdMessage(String id) {
            // The id reported for the outgoing message. The broadcast event is expected to carry
            // the same id.
            this.id = id;
        }

        @Override
        public void onSendMessageSuccess(String dest, String socketClientId) {
            ok = true;
        }

        @Override
        public void onSendMessageFailure(String dest, String socketClientId) {
            ok = false;
        }
    }

    @Test
    public void memberPostReachesSubscribersNonMemberIsRefused() throws Exception {
        String url = UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity();
        // Two sockets on distinct urls, one per user, so their listeners and subscriptions stay
        // apart.
        SocketBusiness member = SocketBusiness.getSocket(url), other = SocketBusiness.getSocket(url + "-other");
        Ear memberEar = new Ear(), otherEar = new Ear();
        member.addListener(memberEar);
        other.addListener(otherEar);
        // Every connection in this file passes the same token "t".
        member.connectWebSocket("0900000002", "t");
        other.connectWebSocket("0900000009", "t");
        await(() -> memberEar.opened && otherEar.opened);
        assertTrue(SocketBusiness.isConnected(url));

        member.subscribeTopic(TOPIC, "0900000002", "t");
        other.subscribeTopic(TOPIC, "0900000009", "t");
        // The non-member also asks for community 999. The wait below needs that refusal, and
        // afterwards isSubscribeTopic reports false for that topic on the other socket's url.
        other.subscribeTopic("/user/community/999", "0900000009", "t");
        await(() -> memberEar.subscribed.contains(TOPIC) && otherEar.subscribed.contains(TOPIC) && !otherEar.refused.isEmpty());
        assertTrue(SocketBusiness.isSubscribeTopic(url, TOPIC));
        assertFalse(SocketBusiness.isSubscribeTopic(url + "-other", "/user/community/999"));

        Sent refused = new Sent();
        // Null media arguments make a text-only post. The non-member's send comes back with ok
        // false.
        other.sendPost("not a member", "1", null, null, null, refused);
        await(() -> refused.ok != null);
        assertFalse(refused.ok);

        Sent posted = new Sent();
        member.sendPost("hello from the test", "1", null, null, null, posted);
        // The sender's acknowledgement and the other socket's type "2" event arrive independently,
        // so both are waited for.
        await(() -> posted.ok != null && otherEar.last("2") != null);
        assertTrue(posted.ok);
        JSONObject event = otherEar.last("2");
        // The event's id matches the id the sender recorded, which ties the broadcast to this
        // send. c_id is the community, and data is itself a JSON string holding the post.
        assertEquals(posted.id, event.getString("id"));
        assertEquals("1", event.getString("c_id"));
        assertEquals("hello from the test", new JSONObject(event.getString("data")).getString("content"));

        // The Sent here is thrown away. The page arrives on the member's Ear as a type "1" message
        // whose data is a JSON array string.
        member.getListPostOfCommunity("1", null, new Sent());
        await(() -> memberEar.last("1") != null);
        JSONArray page = new JSONArray(memberEar.last("1").getString("data"));
        // The last element is taken as the newest post, so the page is expected oldest first. Gson
        // maps it straight to PostModel for binding.
        PostModel newest = new Gson().fromJson(page.getJSONObject(page.length() - 1).toString(), PostModel.class);
        PostCommunityHolder row = new PostCommunityHolder(HolderPostCommunityBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication())));
        row.bindData(newest, 0);
        assertEquals("hello from the test", row.getBinding().tvContent.getText().toString());
        assertEquals("Posted by Sample Member", row.getBinding().tvPostedBy.getText().toString());
        // Zero comments read in the singular.
        assertEquals("0 comment", row.getBinding().tvNumComment.getText().toString());
        assertEquals(View.GONE, row.getBinding().layoutImage.getVisibility());
    }

    /** A socket of its own (the url's suffix) signed in as msisdn, subscribed to the sample community. */
    private static Ear open(SocketBusiness socket, String msisdn) throws InterruptedException {
        // The listener is added before connecting, so the Ear is in place for the open callback.
        Ear ear = new Ear();
        socket.addListener(ear);
        socket.connectWebSocket(msisdn, "t");
        await(() -> ear.opened);
        socket.subscribeTopic(TOPIC, msisdn, "t");
        await(() -> ear.subscribed.contains(TOPIC));
        return ear;
    }

    /** A number saved as the logins save it (+959…) joins a community over HTTP; its post on the socket reaches another subscriber. */
    @Test
    public void plusNumberMembersPostReachesAnotherSubscriber() throws Exception {
        // Makes a fresh admin number on each run: "0900" plus the last six digits of nanoTime,
        // zero-padded. The member number drops the leading "09" and puts "+959" in front, so
        // 0900123456 becomes +95900123456.
        String admin = "0900" + String.format("%06d", System.nanoTime() % 1_000_000L), me = "+959" + admin.substring(2);
        CommunityModel created = new CommunityModel();
        created.setName("Plus numbers");
        CommunityModel[] community = new CommunityModel[1];
        // createCommunity runs as the number saved last, so the admin is saved before it.
        signIn(admin);
        CommunityApi.getInstance().createCommunity(created, new ApiCallbackV2<CommunityModel>() {
            @Override
            public void onSuccess(String msg, CommunityModel result) {
                community[0] = result;
            }
        });
        await(() -> community[0] != null);
        boolean[] joined = new boolean[1];
        // Switches the saved account to the plus number, so the join request is made as that
        // number.
        signIn(me);
        CommunityApi.getInstance().requestJoinCommunity(community[0].getId(), new ApiCallbackV2<BaseResponse>() {
            @Override
            public void onSuccess(String msg, BaseResponse result) {
                joined[0] = true;
            }
        });
        await(() -> joined[0]);

        String url = UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity(), topic = "/user/community/" + community[0].getId();
        // The suffixes give this case its own sockets, apart from the ones the other cases open on
        // the same url.
        SocketBusiness subscriber = SocketBusiness.getSocket(url + "-admin"), member = SocketBusiness.getSocket(url + "-plus");
        Ear adminEar = new Ear(), memberEar = new Ear();
        subscriber.addListener(adminEar);
        member.addListener(memberEar);
        subscriber.connectWebSocket(admin, "t");
        member.connectWebSocket(me, "t");
        await(() -> adminEar.opened && memberEar.opened);
        // Only the admin subscribes. The member sends without subscribing, and the post is still
        // expected to be accepted.
        subscriber.subscribeTopic(topic, admin, "t");
        await(() -> adminEar.subscribed.contains(topic));
        Sent posted = new Sent();
        member.sendPost("from a plus number", community[0].getId(), null, null, null, posted);
        await(() -> posted.ok != null);
        assertTrue("the server takes the member's post", posted.ok);
        await(() -> adminEar.last("2") != null);
        assertEquals("from a plus number", new JSONObject(adminEar.last("2").getString("data")).getString("content"));
    }

    /**
     * Saves an account that holds only the number, and the API calls then act as that number.
     * Nothing here resets it, so the last number saved stays in place.
     */
    private static void signIn(String number) {
        ReengAccount account = new ReengAccount();
        account.setNumberJid(number);
        ApplicationController.self().getReengAccountBusiness().updateReengAccount(account);
    }

    @Test
    public void commentsArePushedAndOnlyTheirAuthorOrAnAdminDeletesThem() throws Exception {
        String url = UrlConfigHelper.getInstance(ApplicationController.self()).getSocketCommunity();
        SocketBusiness author = SocketBusiness.getSocket(url + "-author"), stranger = SocketBusiness.getSocket(url + "-stranger");
        Ear authorEar = open(author, "0900000002"), strangerEar = open(stranger, "0900000009");
        // Asks for the first page of community 1. The first post's id becomes the target of the
        // comments below.
        author.getListPostOfCommunity("1", null, new Sent());
        await(() -> authorEar.last("1") != null);
        String postId = new JSONArray(authorEar.last("1").getString("data")).getJSONObject(0).getString("id");

        // The comment list answers as a type "4" message. Its first comment's content comes from
        // the server's sample data.
        author.getListCommentOfPost(postId, "1", null, new Sent());
        await(() -> authorEar.last("4") != null);
        assertEquals("Glad to be here", new JSONArray(authorEar.last("4").getString("data")).getJSONObject(0).getString("content"));

        Sent comment = new Sent();
        // Extra arguments are null. The stranger is subscribed, so it should receive the type "5"
        // push.
        author.sendCommentPost("nice post", postId, "1", null, null, null, null, comment);
        await(() -> comment.ok != null && strangerEar.last("5") != null);
        JSONObject pushed = strangerEar.last("5");
        assertEquals("the event carries the sender's message id", comment.id, pushed.getString("id"));
        JSONObject data = new JSONObject(pushed.getString("data"));
        assertEquals(postId, data.getString("p_id"));
        // The push names the author by msisdn inside user_info. m_id is the new comment's id,
        // which both delete attempts use.
        assertEquals("0900000002", data.getJSONObject("user_info").getString("msisdn"));
        String commentId = data.getString("m_id");

        Sent notHis = new Sent(), his = new Sent();
        // The stranger tries first and is refused. Only then does the author delete, and the type
        // "6" push carries the deleted comment's id as bare data.
        stranger.deleteCommentPost(commentId, "1", postId, notHis);
        await(() -> notHis.ok != null);
        assertFalse(notHis.ok);
        author.deleteCommentPost(commentId, "1", postId, his);
        await(() -> his.ok != null && strangerEar.last("6") != null);
        assertTrue(his.ok);
        assertEquals(commentId, strangerEar.last("6").getString("data"));
    }

    @Test
    public void apiSearchesCommunitiesAndRefusesJoinWithoutAccount() throws Exception {
        List<CommunityModel> found = new ArrayList<>();
        // One completion flag per request. The two calls run side by side, and the wait needs both
        // onComplete calls, so the assertions see either outcome.
        boolean[] done = new boolean[2];
        String[] error = new String[1];
        // Searched in upper case, while the name expected below is in mixed case.
        CommunityApi.getInstance().getListSearchCommunity("SAMPLE", new ApiCallbackV2<ArrayList<CommunityModel>>() {
            @Override
            public void onSuccess(String msg, ArrayList<CommunityModel> result) {
                found.addAll(result);
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Only onError fills the error slot; the expected message is the server's refusal for a
        // request without an account.
        CommunityApi.getInstance().requestJoinCommunity("1", new ApiCallbackV2<BaseResponse>() {
            @Override
            public void onSuccess(String msg, BaseResponse result) {
            }

            @Override
            public void onError(String s) {
                error[0] = s;
            }

            @Override
            public void onComplete() {
                done[1] = true;
            }
        });
        await(() -> done[0] && done[1]);
        assertEquals("Sample community", found.get(0).getName());
        assertNotNull(found.get(0).getListAdmin());
        assertEquals("sign in first", error[0]);
    }
}
