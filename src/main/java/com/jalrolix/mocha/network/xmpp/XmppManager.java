package com.jalrolix.mocha.network.xmpp;

import android.net.Uri;
import android.util.Log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.StandardExtensionElement;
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
    /** The element that carries a message's kind and its media (file name, link, coordinates, song) beside its body. */
    private static final String MEDIA_ELEMENT = "media";
    private static final String MEDIA_NAMESPACE = "urn:x-chat:media";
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
                    ReengMessage incoming = new ReengMessage();
                    incoming.setContent(message.getBody());
                    StandardExtensionElement media = message.getExtension(MEDIA_ELEMENT, MEDIA_NAMESPACE);
                    if (media != null) {
                        try {
                            incoming.setMessageType(ReengMessageConstant.MessageType.valueOf(media.getAttributeValue("type")));
                        } catch (RuntimeException e) {
                            Log.e(TAG, "unknown message type " + media.getAttributeValue("type"));
                        }
                        incoming.setFileName(media.getAttributeValue("name"));
                        incoming.setDirectLinkMedia(media.getAttributeValue("link"));
                        if (incoming.getMessageType() == ReengMessageConstant.MessageType.shareLocation) {
                            incoming.setFilePath(media.getAttributeValue("lat"));
                            incoming.setImageUrl(media.getAttributeValue("lng"));
                        }
                        String songId = media.getAttributeValue("song");
                        if (songId != null) incoming.setSongId(Integer.parseInt(songId));
                    }
                    mApplication.getMessageBusiness().onIncomingMessage(from, message.getStanzaId(), incoming);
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

    /**
     * Sends message to number (blocking): its content as the body; any other kind than text also carries its kind,
     * file name, link, coordinates (a location) or song. False when not signed in or the connection fails.
     */
    public boolean sendMessage(String number, ReengMessage message) {
        XMPPTCPConnection connection = mConnection;
        if (connection == null || !connection.isAuthenticated()) return false;
        try {
            MessageBuilder builder = StanzaBuilder.buildMessage(message.getPacketId())
                    .to(number + "@" + mDomain)
                    .ofType(Message.Type.chat)
                    .setBody(message.getContent() == null ? "" : message.getContent());
            if (message.getMessageType() != ReengMessageConstant.MessageType.text) {
                StandardExtensionElement.Builder media = StandardExtensionElement.builder(MEDIA_ELEMENT, MEDIA_NAMESPACE)
                        .addAttribute("type", message.getMessageType().name());
                if (message.getFileName() != null) media.addAttribute("name", message.getFileName());
                if (message.getDirectLinkMedia() != null) media.addAttribute("link", message.getDirectLinkMedia());
                if (message.getMessageType() == ReengMessageConstant.MessageType.shareLocation) {
                    media.addAttribute("lat", message.getFilePath()).addAttribute("lng", message.getImageUrl());
                }
                if (message.getSongId() != 0) media.addAttribute("song", String.valueOf(message.getSongId()));
                builder.addExtension(media.build());
            }
            connection.sendStanza(builder.build());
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
