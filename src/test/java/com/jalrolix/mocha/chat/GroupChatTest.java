package com.jalrolix.mocha.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.activity.ChooseContactActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.Contact;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Group chats (ChooseContactActivity from a chat's settings, the chat server's rooms); the app starts with a saved account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GroupChatTest.SavedAccountApp.class)
public class GroupChatTest {
    /**
     * "0968" followed by six zero-padded digits taken from nanoTime, so each run uses a fresh
     * account on the shared server; for example, a remainder of 42 gives "0968000042". The
     * members' numbers append "1" and "2" to it.
     */
    static final String ME = "0968" + String.format("%06d", System.nanoTime() % 1000000L);

    /** The app as it starts after an earlier login saved the account. */
    public static class SavedAccountApp extends ApplicationController {
        @Override
        public void onCreate() {
            // commit writes synchronously and runs before super.onCreate, so the account is
            // already saved when the app's own startup code runs.
            getSharedPreferences("com.jalrolix.reeng.app", MODE_PRIVATE).edit().putString("account_jid", ME)
                    .putString("account_token", "saved-token").putBoolean("account_active", true).commit();
            super.onCreate();
        }
    }

    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
    private final String ann = ME + "1", bo = ME + "2";
    private final LinkedBlockingQueue<Message> annInbox = new LinkedBlockingQueue<>(), boInbox = new LinkedBlockingQueue<>();
    private XMPPTCPConnection annDevice, boDevice;

    @Before
    public void contactsAndDevices() throws Exception {
        // A single contact with both numbers gives the picker its rows and lets the chat label
        // Bo's messages with the name "Bo".
        Contact contact = new Contact(1, "Ann", false);
        contact.getListNumbers().add(new PhoneNumber(ann, "Ann"));
        contact.getListNumbers().add(new PhoneNumber(bo, "Bo"));
        app.getContactBusiness().insertContactToDB(contact, new ArrayList<>(contact.getListNumbers()));
        annDevice = device(ann, annInbox);
        boDevice = device(bo, boInbox);
        // The devices log in before this wait starts, so they are online by the time the app's
        // connection is ready.
        waitFor(() -> app.getXmppManager().isAuthenticated() && ME.equals(app.getXmppManager().getNumber()));
    }

    @After
    public void signOut() {
        annDevice.disconnect();
        boDevice.disconnect();
        app.getXmppManager().disconnect();
    }

    /**
     * Connects in plain text to the local server on the app's configured port, with password
     * "secret" and resource "phone". The listener is added before connect, so no early message is
     * missed.
     */
    private XMPPTCPConnection device(String number, LinkedBlockingQueue<Message> inbox) throws Exception {
        XMPPTCPConnection device = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(app.getResources().getInteger(R.integer.xmpp_port))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(number, "secret").setResource("phone").build());
        device.addAsyncStanzaListener(stanza -> {
            // The listener runs on a Smack thread, which is why a blocking queue is used. Messages
            // without a body are dropped, so a poll returns only text.
            if (((Message) stanza).getBody() != null) inbox.add((Message) stanza);
        }, new OrFilter(MessageTypeFilter.GROUPCHAT, MessageTypeFilter.CHAT));
        device.connect().login();
        return device;
    }

    /**
     * Up to 100 rounds of idling the looper and sleeping 100 ms, about ten seconds in total, then
     * a final check. A timeout therefore fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The chat's message list; the first test casts its adapter items to ReengMessage.
     */
    private static ListView rows(ChatActivity chat) {
        return chat.findViewById(R.id.person_chat_detail_content);
    }

    /** Groups: a chat with Ann grows into a group with Bo; its messages reach both, and theirs show in it. */
    @Test
    public void addingPeopleToAChatMakesAGroupWhoseMembersTalkThroughTheRoom() throws Exception {
        ThreadMessage solo = app.getMessageBusiness().findExistingOrCreateNewThread(ann);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("id", solo.getId()).putExtra("THREAD_IS_GROUP", 0)).setup().get();
        // Idling runs the work the settings view posted, so its add-people button can take the
        // click.
        chat.showViewSetting();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.setting_add_people).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Request code 21, the same value the refusal test passes as action_type.
        assertEquals(21, request.requestCode);
        ChooseContactActivity picker = Robolectric.buildActivity(ChooseContactActivity.class, request.intent).setup().get();
        ((ListView) picker.findViewById(R.id.choose_contact_list)).setItemChecked(1, true);
        ((EditText) picker.findViewById(R.id.choose_contact_group_name)).setText("Weekend trip");
        // Done is tapped twice; the count asserted further down proves the second tap creates no
        // second group.
        picker.findViewById(R.id.choose_contact_done).performClick();
        picker.findViewById(R.id.choose_contact_done).performClick();
        // Creating the group finishes the picker only after it completes, so the test waits for
        // that.
        waitFor(picker::isFinishing);
        // Robolectric does not route results between separately built activities, so the picker's
        // result is handed to the chat by hand.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Weekend trip", ((TextView) chat.findViewById(R.id.ab_title)).getText().toString());
        ThreadMessage group = app.getMessageBusiness().getThreadById(shadowOf(picker).getResultIntent().getIntExtra("thread_id", -1));
        assertEquals(1, group.getThreadType());
        // Three numbers: ME, Ann and Bo.
        assertEquals(3, group.getPhoneNumbers().size());
        assertEquals("a second tap on done makes no second group", 1,
                app.getMessageBusiness().getThreadMessageArrayList().stream().filter(t -> t.getThreadType() == 1).count());

        ((EditText) chat.findViewById(R.id.person_chat_detail_input_text)).setText("leaving at 8");
        chat.findViewById(R.id.person_chat_detail_send_reeng_text).performClick();
        for (LinkedBlockingQueue<Message> inbox : java.util.List.of(annInbox, boInbox)) {
            Message received = inbox.poll(10, TimeUnit.SECONDS);
            assertNotNull(received);
            assertEquals("leaving at 8", received.getBody());
            // The sender is the room JID with ME as its resource, which shows that the app's
            // message went through the room rather than directly to each member.
            assertEquals(group.getServerId() + "@conference.127.0.0.1/" + ME, received.getFrom().toString());
        }

        // Bo posts straight to the room, the way another member's phone would.
        boDevice.sendStanza(StanzaBuilder.buildMessage().to(group.getServerId() + "@conference.127.0.0.1")
                .ofType(Message.Type.groupchat).setBody("bring snacks").build());
        // Two rows: "leaving at 8" sent earlier, and Bo's reply.
        waitFor(() -> rows(chat).getAdapter().getCount() == 2);
        ReengMessage answer = (ReengMessage) rows(chat).getAdapter().getItem(1);
        assertEquals("bring snacks", answer.getContent());
        assertEquals(bo, answer.getSender());
        // Rendering the row checks that the sender label comes from the stored contact's name, not
        // the raw number.
        TextView sender = rows(chat).getAdapter().getView(1, null, rows(chat)).findViewById(R.id.message_sender);
        assertEquals("Bo", sender.getText().toString());
        // Ann's device gets Bo's message as well, relayed by the room.
        assertEquals("bring snacks", annInbox.poll(10, TimeUnit.SECONDS).getBody());
    }

    /** A group another member makes with this account shows under its name, with its members, and takes their messages. */
    @Test
    public void aGroupMadeByAnotherMemberShowsWithItsMessages() throws Exception {
        String room = ME + "-band";
        // A custom IQ in namespace urn:x-chat:group, with a room element that carries the id, the
        // name and member entries for ME and Ann. Bo, as the sender, is not listed.
        IQ make = new IQ("room", "urn:x-chat:group") {
            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                xml.attribute("id", room).attribute("name", "Band practice").rightAngleBracket();
                xml.element("member", ME).element("member", ann);
                return xml;
            }
        };
        make.setType(IQ.Type.set);
        // Blocks until the server replies, and throws on an error reply or a timeout, so the room
        // exists before the message is sent.
        boDevice.createStanzaCollectorAndSend(make).nextResultOrThrow();
        boDevice.sendStanza(StanzaBuilder.buildMessage().to(room + "@conference.127.0.0.1").ofType(Message.Type.groupchat)
                .setBody("tonight at 7").build());
        // The thread may appear before its name or its first message is stored, so all three
        // conditions are awaited together.
        waitFor(() -> app.getMessageBusiness().getThreadMessageArrayList().stream().anyMatch(t -> room.equals(t.getServerId())
                && "Band practice".equals(t.getThreadName()) && !app.getMessageBusiness().getMessagesOfThread(t.getId()).isEmpty()));
        ThreadMessage group = app.getMessageBusiness().getThreadMessageArrayList().stream().filter(t -> room.equals(t.getServerId())).findFirst().get();
        // Bo, the creator, comes first, followed by the listed members in their given order.
        assertEquals(java.util.List.of(bo, ME, ann), group.getPhoneNumbers());
        assertEquals("tonight at 7", app.getMessageBusiness().getMessagesOfThread(group.getId()).get(0).getContent());
    }

    /** A new group needs a name, then someone to be in it with this account; nothing is made until then. */
    @Test
    public void aGroupWithoutNameOrMembersIsRefused() throws Exception {
        // Opens the picker directly with an empty member list, so the only thing that could become
        // a member is a row the user checks.
        Intent intent = new Intent(app, ChooseContactActivity.class).putExtra("action_type", 21)
                .putExtra("list_member", new ArrayList<String>());
        ChooseContactActivity picker = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        // The name is checked first: with an empty name, the name toast is shown.
        picker.findViewById(R.id.choose_contact_done).performClick();
        assertEquals("Enter the group's name", ShadowToast.getTextOfLatestToast());
        ((EditText) picker.findViewById(R.id.choose_contact_group_name)).setText("Weekend trip");
        picker.findViewById(R.id.choose_contact_done).performClick();
        assertEquals("Choose at least one member", ShadowToast.getTextOfLatestToast());
        // After both refusals the picker stays open, and no group thread exists.
        assertFalse(picker.isFinishing());
        assertTrue(app.getMessageBusiness().getThreadMessageArrayList().stream().noneMatch(t -> t.getThreadType() == 1));
    }

    /** An app start with a saved account signs the chat in: a message sent to its number arrives in its thread. */
    @Test
    public void anAppStartWithASavedAccountReceivesChats() throws Exception {
        // Ann sends a one-to-one chat to ME's bare JID, so it reaches whichever resource the app
        // logged in with.
        annDevice.sendStanza(StanzaBuilder.buildMessage().to(ME + "@127.0.0.1").ofType(Message.Type.chat).setBody("morning!").build());
        waitFor(() -> app.getMessageBusiness().getThreadMessageArrayList().stream().anyMatch(t -> ann.equals(t.getSoloNumber())));
        // The wait has already seen Ann's thread, so this returns that existing thread instead of
        // creating one.
        ThreadMessage thread = app.getMessageBusiness().findExistingOrCreateNewThread(ann);
        assertEquals("morning!", app.getMessageBusiness().getMessagesOfThread(thread.getId()).get(0).getContent());
    }
}
