package com.jalrolix.mocha.module.public_chat;

import static com.jalrolix.mocha.app.TapTarget.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.adapter.ThreadDetailAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.community.fragment.PublicChatFragment;
import com.jalrolix.mocha.module.community.listener.OnSocketListener;
import com.jalrolix.mocha.module.community.utils.SocketBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * As the home ticker opens it (PublicChatActivity with only the announcements): the first
 * channel's room shows the server's messages, and a sent message reaches the server, which pushes
 * it to the room's subscribers.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicChatRoomTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static PublicChatFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicChatActivity.class);
        intent.putExtra("data", "{\"listAnnouncementDetail\":[]}");
        PublicChatActivity activity = Robolectric.buildActivity(PublicChatActivity.class, intent).setup().get();
        PublicChatFragment[] room = new PublicChatFragment[1];
        try {
            await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof PublicChatFragment) room[0] = (PublicChatFragment) f;
                }
                return room[0] != null;
            });
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return room[0];
    }

    private static boolean shows(PublicChatFragment room, String text) {
        ListAdapter adapter = room.getBinding().personChatDetailContent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (!(adapter instanceof ThreadDetailAdapter) || ((ThreadDetailAdapter) adapter).getMessages() == null) return false;
        for (ReengMessage m : ((ThreadDetailAdapter) adapter).getMessages()) if (m.getContent() != null && m.getContent().startsWith(text)) return true;
        return false;
    }

    @Test
    public void theTickerOpensTheRoomAndAMessageReachesTheServer() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("0920000025");
        app.getReengAccountBusiness().updateReengAccount(account);

        PublicChatFragment room = open();
        await(() -> shows(room, "Welcome to ")); // the first channel's room greets with its name

        StringBuilder pushed = new StringBuilder();
        SocketBusiness.getSocket(UrlConfigHelper.getInstance(RuntimeEnvironment.getApplication()).getSocketCommunity())
                .addListener(new OnSocketListener() {
                    @Override
                    public void onReceivedMessage(String url, String topicId, String payload) {
                        synchronized (pushed) {
                            pushed.append(payload);
                        }
                    }
                });
        // The emoji key opens the emoticon and sticker keyboard under the input, and the room's
        // messages stay in sight above it; a second tap closes it.
        shown(room.getBinding().ivEmojiInText2).performClick();
        assertEquals(View.VISIBLE, room.getBinding().drawer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the messages stay in sight", room.getBinding().personChatDetailContent.getHeight() > 0);
        room.getBinding().ivEmojiInText2.performClick();
        assertEquals(View.GONE, room.getBinding().drawer.getVisibility());
        // A quick-chat chip sends its own words. The input then counts down 10 s before the next
        // message; the room also checks that wait on the wall clock, whose last send time the test
        // moves back instead of sleeping.
        String chip = shown(room.getBinding().txtQuickChat1).getText().toString();
        room.getBinding().txtQuickChat1.performClick();
        await(() -> shows(room, chip) && app.getLastTimeExitPublicChat() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        app.setLastTimeExitPublicChat(0);
        String text = "Hello room " + System.nanoTime();
        room.getBinding().personChatDetailInputText.setText(text);
        room.getBinding().personChatDetailSendReengText.performClick();
        await(() -> shows(room, text));

        // The server took it: it pushes the new comment to the room's subscribers.
        await(() -> {
            synchronized (pushed) {
                return pushed.indexOf(text) >= 0;
            }
        });
    }
}
