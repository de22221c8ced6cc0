package com.jalrolix.mocha.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.ReengMessageListener;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChatThreadTest {

    /**
     * Builds "09" plus the last eight decimal digits of System.nanoTime(), zero-padded. For
     * example, nanoTime 1234567890123 leaves 67890123, which gives "0967890123". Calls made at
     * different moments yield different numbers, so each run signs in as accounts unlikely to
     * exist yet.
     */
    private static String newNumber() {
        return "09" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * Polls up to 100 times, sleeping 100 ms each time, so it waits about 10 seconds. Each pass
     * idles the main looper, because work posted there runs only when the test idles it. The final
     * assertTrue fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The other account: a second client on the same server. */
    private static XMPPTCPConnection otherDevice(ApplicationController app, String number, LinkedBlockingQueue<Message> inbox) throws Exception {
        // Plain connection to the local server, with TLS turned off. Its resource is "phone", and
        // the given number is its user name.
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(app.getResources().getInteger(R.integer.xmpp_port))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(number, "other-secret").setResource("phone").build());
        // MessageTypeFilter.CHAT passes only Message stanzas, so the cast holds. The listener runs
        // asynchronously, which is why the inbox is a blocking queue that the test polls with a
        // timeout.
        connection.addAsyncStanzaListener(stanza -> inbox.add((Message) stanza), MessageTypeFilter.CHAT);
        connection.connect().login();
        return connection;
    }

    @Test
    public void textGoesBothWaysBetweenTwoAccountsAndStaysInTheThread() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        String me = newNumber();
        // The appended "1" makes the friend's number eleven digits long, so it can never equal me,
        // even when both nanoTime remainders match.
        String friend = newNumber() + "1";
        LinkedBlockingQueue<Message> friendInbox = new LinkedBlockingQueue<>();
        XMPPTCPConnection friendDevice = otherDevice(app, friend, friendInbox);
        assertTrue(app.getXmppManager().connect(me, "my-secret"));

        MessageBusiness messageBusiness = app.getMessageBusiness();
        List<String> events = new ArrayList<>();
        // Events are recorded as "in:content@threadId", "out" and "sent:messageId". The waitFor
        // calls below search for exactly these strings.
        messageBusiness.addReengMessageListener(new ReengMessageListener() {
            @Override public void notifyNewIncomingMessage(ReengMessage m, ThreadMessage t) { events.add("in:" + m.getContent() + "@" + t.getId()); }
            @Override public void notifyNewOutgoingMessage() { events.add("out"); }
            @Override public void notifyMessageSentSuccessfully(int id) { events.add("sent:" + id); }
            @Override public void onRefreshMessage(int threadId) { }
        });
        ThreadMessage thread = messageBusiness.findExistingOrCreateNewThread(friend);
        // A second lookup for the same number must return the very same ThreadMessage object, not
        // a new thread.
        assertSame(thread, messageBusiness.findExistingOrCreateNewThread(friend));

        // The body holds the XML-special characters < and &, so the equality check below also
        // covers their escaping on the wire.
        ReengMessage hello = messageBusiness.sendTextMessage(thread, "hello <friend> & co");
        Message received = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals("hello <friend> & co", received.getBody());
        assertEquals(me, received.getFrom().getLocalpartOrNull().toString());
        // The packet id kept on the local message must equal the stanza id the friend sees. This
        // ties the delivered stanza to its stored row.
        assertEquals(hello.getPacketId(), received.getStanzaId());
        waitFor(() -> events.contains("sent:" + hello.getId()));

        friendDevice.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("hi back").build());
        // The reply must be reported against the thread created above, not a new one.
        waitFor(() -> events.contains("in:hi back@" + thread.getId()));
        friendDevice.disconnect();
        app.getXmppManager().disconnect();

        // A new MessageBusiness reads the thread's rows itself, so the checks cover what was
        // stored rather than the sending instance's objects. The sent row comes first and the
        // received one second.
        List<ReengMessage> stored = new MessageBusiness(app).getMessagesOfThread(thread.getId());
        assertEquals(2, stored.size());
        assertEquals(ReengMessageConstant.Direction.send, stored.get(0).getDirection());
        assertEquals(ReengMessageConstant.STATUS_SENT, stored.get(0).getStatus());
        assertEquals(ReengMessageConstant.Direction.received, stored.get(1).getDirection());
        assertEquals(friend, stored.get(1).getSender());
        // The friend's reply set the new-message flag. markAllMessageIsOld must clear it, and a
        // new instance reads the flag back.
        assertTrue(thread.isHasNewMessage());
        messageBusiness.markAllMessageIsOld(thread, thread.getId());
        assertFalse(new MessageBusiness(app).getThreadById(thread.getId()).isHasNewMessage());
    }

    @Test
    public void wrongPasswordIsRefusedAndAMessageThenStaysUnsent() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        String me = newNumber();
        assertTrue(app.getXmppManager().connect(me, "my-secret"));
        app.getXmppManager().disconnect();
        // The same number was accepted with "my-secret" just before, so a false result here comes
        // from the wrong password alone.
        assertFalse(app.getXmppManager().connect(me, "guess"));
        assertFalse(app.getXmppManager().isAuthenticated());

        MessageBusiness messageBusiness = app.getMessageBusiness();
        ThreadMessage thread = messageBusiness.findExistingOrCreateNewThread(newNumber());
        ReengMessage message = messageBusiness.sendTextMessage(thread, "lost");
        // Gives any send attempt time to finish and post its outcome before the status is read.
        // The message must still be STATUS_SENDING, with its packet id kept.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReengMessageConstant.STATUS_SENDING, messageBusiness.getMessagesOfThread(thread.getId()).get(0).getStatus());
        assertEquals(message.getPacketId(), messageBusiness.getMessagesOfThread(thread.getId()).get(0).getPacketId());
    }

    @Test
    public void onlyDocumentsCanBeSentAsFiles() {
        // The check ignores case, as "DOCX" passes, and it returns false for null instead of
        // throwing.
        assertTrue(ReengMessageConstant.FileType.isSupported("pdf"));
        assertTrue(ReengMessageConstant.FileType.isSupported("DOCX"));
        assertFalse(ReengMessageConstant.FileType.isSupported("exe"));
        assertFalse(ReengMessageConstant.FileType.isSupported(null));
    }
}
