package com.jalrolix.mocha.network.xmpp;

import android.net.Uri;
import android.util.Log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's connection to the XMPP server (at the server domain's host, port R.integer.xmpp_port): signs the
 * account in with its number, sends chat messages by number or to a group's room, makes groups, and hands the
 * messages and group news that come in to MessageBusiness.
 */
public class XmppManager {
    private static final String TAG = XmppManager.class.getSimpleName();
    private static final String RESOURCE = "mocha";
    /** The element that carries a message's kind and its media (file name, link, coordinates, song) beside its body. */
    private static final String MEDIA_ELEMENT = "media";
    private static final String MEDIA_NAMESPACE = "urn:x-chat:media";
    /** A group room's element: its id, name and members (a room's news comes with its name as the subject). */
    private static final String ROOM_ELEMENT = "room";
    private static final String ROOM_NAMESPACE = "urn:x-chat:group";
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
                if (from != null) mApplication.getMessageBusiness().onIncomingMessage(from, message.getStanzaId(), toReengMessage(message));
            }, MessageTypeFilter.CHAT);
            connection.addAsyncStanzaListener(stanza -> {
                Message message = (Message) stanza;
                if (message.getFrom() == null || message.getFrom().getLocalpartOrNull() == null) return;
                String room = message.getFrom().getLocalpartOrNull().toString();
                StandardExtensionElement info = message.getExtension(ROOM_ELEMENT, ROOM_NAMESPACE);
                if (info != null) {
                    ArrayList<String> members = new ArrayList<>();
                    for (StandardExtensionElement member : info.getElements("member")) members.add(member.getText());
                    mApplication.getMessageBusiness().onGroupInfo(room, message.getSubject(), members);
                }
                if (message.getBody() != null && message.getFrom().getResourceOrNull() != null) {
                    mApplication.getMessageBusiness().onIncomingGroupMessage(room, message.getFrom().getResourceOrNull().toString(),
                            message.getStanzaId(), toReengMessage(message));
                }
            }, MessageTypeFilter.GROUPCHAT);
            connection.connect();
            try {
                connection.login();
            } catch (Exception e) {
                connection.disconnect();
                throw e;
            }
            mConnection = connection;
            mNumber = number;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "connect", e);
            return false;
        }
    }

    /** A message that came in: its body, and its kind and media when it carries them. */
    private static ReengMessage toReengMessage(Message message) {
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
        return incoming;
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
        return send(number + "@" + mDomain, Message.Type.chat, message);
    }

    /** Sends message to the group room (blocking), which hands it to the room's other members; as sendMessage. */
    public boolean sendGroupMessage(String roomId, ReengMessage message) {
        return send(roomId + "@conference." + mDomain, Message.Type.groupchat, message);
    }

    private boolean send(String to, Message.Type type, ReengMessage message) {
        XMPPTCPConnection connection = mConnection;
        if (connection == null || !connection.isAuthenticated()) return false;
        try {
            MessageBuilder builder = StanzaBuilder.buildMessage(message.getPacketId())
                    .to(to)
                    .ofType(type)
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

    /**
     * Makes the group room roomId named name with the numbers as members (this account is its first), or, for a
     * room that exists, adds the numbers to it (blocking). False when the server refuses or can't be reached.
     */
    public boolean updateGroup(String roomId, String name, List<String> numbers) {
        XMPPTCPConnection connection = mConnection;
        if (connection == null || !connection.isAuthenticated()) return false;
        IQ request = new IQ(ROOM_ELEMENT, ROOM_NAMESPACE) {
            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                xml.attribute("id", roomId).optAttribute("name", name).rightAngleBracket();
                for (String number : numbers) xml.element("member", number);
                return xml;
            }
        };
        request.setType(IQ.Type.set);
        try {
            connection.createStanzaCollectorAndSend(request).nextResultOrThrow();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "updateGroup " + roomId, e);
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
