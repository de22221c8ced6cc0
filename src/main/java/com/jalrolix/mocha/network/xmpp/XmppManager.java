package com.jalrolix.mocha.network.xmpp;

import android.net.Uri;
import android.util.Log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;

/**
 * The chat's connection to the XMPP server (at the server domain's host, port R.integer.xmpp_port): signs the
 * account in with its number, sends chat messages by number and hands the ones that come in to MessageBusiness.
 */
public class XmppManager {
    private static final String TAG = XmppManager.class.getSimpleName();
    private static final String RESOURCE = "mocha";
    private final ApplicationController mApplication;
    private XMPPTCPConnection mConnection;
    private String mDomain;
    private String mNumber;

    public XmppManager(ApplicationController application) {
        mApplication = application;
    }

    /** Signs in as number (blocking, not on the main thread); false when the server can't be reached or refuses. */
    public synchronized boolean connect(String number, String password) {
        disconnect();
        try {
            mDomain = Uri.parse(mApplication.getString(R.string.server_domain)).getHost();
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(mDomain)
                    .setHostAddress(InetAddress.getByName(mDomain))
                    .setPort(mApplication.getResources().getInteger(R.integer.xmpp_port))
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setUsernameAndPassword(number, password)
                    .setResource(RESOURCE)
                    .build();
            XMPPTCPConnection connection = new XMPPTCPConnection(config);
            connection.addAsyncStanzaListener(stanza -> {
                Message message = (Message) stanza;
                if (message.getFrom() == null || message.getBody() == null) return;
                String from = message.getFrom().getLocalpartOrNull() == null ? null : message.getFrom().getLocalpartOrNull().toString();
                if (from != null) {
                    mApplication.getMessageBusiness().onIncomingMessage(from, message.getStanzaId(), message.getBody());
                }
            }, MessageTypeFilter.CHAT);
            connection.connect().login();
            mConnection = connection;
            mNumber = number;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "connect", e);
            return false;
        }
    }

    public boolean isAuthenticated() {
        return mConnection != null && mConnection.isAuthenticated();
    }

    /** The number the account signed in with. */
    public String getNumber() {
        return mNumber;
    }

    /** Sends a chat message to number (blocking); false when not signed in or the connection fails. */
    public boolean sendMessage(String number, String packetId, String body) {
        XMPPTCPConnection connection = mConnection;
        if (connection == null || !connection.isAuthenticated()) return false;
        try {
            connection.sendStanza(StanzaBuilder.buildMessage(packetId)
                    .to(number + "@" + mDomain)
                    .ofType(Message.Type.chat)
                    .setBody(body)
                    .build());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "sendMessage", e);
            return false;
        }
    }

    public synchronized void disconnect() {
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
