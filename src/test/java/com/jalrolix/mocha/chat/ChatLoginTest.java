/*
 * Robolectric tests of the app's login path, from OTP to third-party token to
 * UserApi.checkTokenAuth, and of its effect on XmppManager. login() requests an OTP, reads it back
 * over HTTP from the server's sms endpoint, exchanges it for a token and then calls
 * checkTokenAuth. It passes either that token or one with an "x" appended, and returns "ok" or
 * "error" from the listener. One test has a friend write before the login and then checks that the
 * message lands in the friend's thread. The other checks that a refused token leaves XmppManager
 * unauthenticated. JUnit creates a new instance per test, so the numbers below are new each time,
 * and @After signs the chat out.
 */
package com.jalrolix.mocha.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.auth.AuthRepository;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A login through the app's user API signs the chat in to the chat server, and only a login that succeeds does. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {
    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
    /**
     * "0967" plus six nanoTime digits. The friend appends "8", so the two numbers never coincide.
     */
    private final String me = "0967" + String.format("%06d", System.nanoTime() % 1000000L);
    private final String friend = me + "8";

    @After
    public void signOut() {
        // Signing out after each test means the next one starts with XmppManager disconnected.
        app.getXmppManager().disconnect();
    }

    /** The app's login: an OTP from the stand-in's inbox, its third-party token (or another), then checkTokenAuth. */
    private String login(boolean rightToken) throws Exception {
        AuthRepository auth = AuthRepository.getInstance(app);
        // blockingGet waits until the OTP request has finished before the code is fetched.
        auth.getOTPLogin(me).blockingGet();
        String otp;
        try (InputStream in = new URL(app.getString(R.string.server_domain) + "/myid/authen/v1.0/sms?phoneNumber=" + me).openStream()) {
            // Keeps the digits that follow "otp":" in the response. For example,
            // {"phoneNumber":"0967123456","otp":"4821"} yields "4821". If there is no such field,
            // the body passes through unchanged.
            otp = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        }
        String token = auth.loginByOTP(me, otp).blockingGet().getResult().getThirdPartyToken();
        // The listener may be called on another thread. The AtomicReference carries its outcome to
        // the polling loop.
        AtomicReference<String> outcome = new AtomicReference<>();
        // Appending "x" guarantees the token differs from the issued one while keeping it
        // well-formed text.
        app.getApplicationComponent().provideUserApi().checkTokenAuth(me, rightToken ? token : token + "x", new LoginStateListener() {
            public void onLoginSuccess(ReengAccount account) { outcome.set("ok"); }
            public void onLoginError(String error) { outcome.set("error"); }
        });
        // Either callback ends the wait. A silent failure makes waitFor's assertion fail after
        // about 10 seconds.
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void loginSignsTheChatInAndAMessageSentBeforeArrives() throws Exception {
        XMPPTCPConnection friendDevice = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(app.getResources().getInteger(R.integer.xmpp_port))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(friend, "friend-secret").setResource("phone").build());
        // The friend writes and disconnects before the app's account signs in. The message can
        // then only arrive through what the server holds for the account until the login.
        friendDevice.connect().login();
        friendDevice.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("are you there?").build());
        friendDevice.disconnect();

        assertEquals("ok", login(true));
        // Both conditions are needed: the manager must be authenticated, and as this test's
        // number.
        waitFor(() -> app.getXmppManager().isAuthenticated() && me.equals(app.getXmppManager().getNumber()));
        waitFor(() -> app.getMessageBusiness().getThreadMessageArrayList().stream().anyMatch(t -> friend.equals(t.getSoloNumber())));
        ThreadMessage thread = app.getMessageBusiness().findExistingOrCreateNewThread(friend);
        List<ReengMessage> messages = app.getMessageBusiness().getMessagesOfThread(thread.getId());
        // The message from before the login must be the thread's latest row.
        assertEquals("are you there?", messages.get(messages.size() - 1).getContent());
    }

    @Test
    public void aRefusedLoginLeavesTheChatSignedOut() throws Exception {
        assertEquals("error", login(false));
        // Gives a sign-in that might follow late time to happen before the negative check.
        Thread.sleep(500);
        assertFalse(app.getXmppManager().isAuthenticated());
    }
}
