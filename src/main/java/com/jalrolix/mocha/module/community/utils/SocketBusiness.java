/*
 * Keeps one WebSocket per socket address and turns community requests into frames on it. getSocket
 * hands out the shared instance for an address, and connectWebSocket must run first, since send
 * drops frames while the socket isn't open. sendMessage gives each request a fresh UUID and parks
 * its listener in pending until handleFrame sees the matching receipt. closed fails every parked
 * listener and forgets the subscribed topics, and all listener callbacks are posted to the main
 * thread while OkHttp's reader thread and callers share the concurrent state.
 */
package com.jalrolix.mocha.module.community.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener;
import com.jalrolix.mocha.module.community.listener.OnSocketListener;
import com.jalrolix.mocha.module.community.model.FileModel;
import com.jalrolix.mocha.module.community.model.StickerModel;
import com.jalrolix.mocha.module.community.model.SocketModel;
import com.jalrolix.mocha.module.community.model.UserModel;
import com.jalrolix.mocha.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;

/**
 * The community's live socket, one per socket address (getSocket(url)): a WebSocket on which the
 * app subscribes to topics ("/user/community/{id}") and sends requests (list, post, comment,
 * delete). Each frame the app sends is form-encoded (cmd, id, dest and the request's fields); the
 * server answers with JSON frames: "subscribed" for a topic, "receipt" for a sent message, and
 * "message" for an event pushed on a topic. Listeners hear everything on the main thread.
 */
public class SocketBusiness {
    private static final String TAG = "SocketBusiness";
    /**
     * Guarded by the synchronized getSocket; entries are never removed, so an address keeps its
     * instance, listeners included, for the life of the process.
     */
    private static final Map<String, SocketBusiness> sockets = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final CopyOnWriteArrayList<OnSocketListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscribedTopics = ConcurrentHashMap.newKeySet();
    /**
     * Listeners of sent requests keyed by client id, waiting for their receipt; emptied by
     * receipts and by closed.
     */
    private final Map<String, OnSendMessageSocketListener> pending = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /**
     * Null until connectWebSocket and again after closed; non-null while opening or open, which is
     * what stops a second connect.
     */
    private WebSocket webSocket;
    /**
     * Set only by onOpen, so it stays false during the handshake and send refuses frames until
     * then.
     */
    private volatile boolean connected;

    private SocketBusiness(String url) {
        this.url = url;
    }

    public static synchronized SocketBusiness getSocket(String url) {
        // A null address maps to the same instance as the empty one.
        String key = url == null ? "" : url;
        SocketBusiness socket = sockets.get(key);
        if (socket == null) {
            socket = new SocketBusiness(key);
            sockets.put(key, socket);
        }
        return socket;
    }

    public static boolean isConnected(String url) {
        // Asking about an address creates its instance when none exists yet.
        return getSocket(url).connected;
    }

    public static boolean isSubscribeTopic(String url, String topic) {
        return topic != null && getSocket(url).subscribedTopics.contains(topic);
    }

    public void addListener(OnSocketListener listener) {
        // A listener already registered is not added twice, so it never hears one event twice.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(OnSocketListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the socket for this account; a socket already open or opening is left as it is.
     */
    public synchronized void connectWebSocket(String msisdn, String token) {
        if (webSocket != null) return;
        Request request = new Request.Builder()
                .url(HttpUrl.get(url.replaceFirst("^ws", "http")).newBuilder()
                        .addQueryParameter("msisdn", nullToEmpty(msisdn)).addQueryParameter("token", nullToEmpty(token)).build())
                .build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                post(() -> {
                    for (OnSocketListener listener : listeners) listener.onOpenedSocket(url);
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                handleFrame(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close so the close handshake finishes and onClosed runs.
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(t);
            }
        });
    }

    /**
     * Not tracked in pending: the outcome comes back only as a subscribed or unsubscribed frame.
     * While the socket isn't open the frame is dropped with no callback.
     */
    public void subscribeTopic(String topic, String msisdn, String token) {
        send(form("cmd", "subscribe", "topic", topic, "msisdn", msisdn, "token", token));
    }

    public void getListPostOfCommunity(String communityId, String lastPostId, OnSendMessageSocketListener listener) {
        sendMessage("/app/community/post/list", listener, "c_id", communityId, "last_id", lastPostId);
    }

    public void sendPost(String content, String communityId, ArrayList<UserModel> listTag, ArrayList<FileModel> listImage,
                         ArrayList<FileModel> listVideo, OnSendMessageSocketListener listener) {
        sendMessage("/app/community/post", listener, "c_id", communityId, "content", content,
                "tags", toJson(listTag), "list_image", toJson(listImage), "list_video", toJson(listVideo));
    }

    public void getListCommentOfPost(String postId, String communityId, String lastCommentId, OnSendMessageSocketListener listener) {
        sendMessage("/app/community/comment/list", listener, "p_id", postId, "c_id", communityId, "last_id", lastCommentId);
    }

    public SocketModel sendCommentPost(String content, String postId, String communityId, String cmtInfo, ArrayList<? extends Serializable> tags,
                                ArrayList<FileModel> listImage, ArrayList<FileModel> listVideo, OnSendMessageSocketListener listener) {
        return sendCommentPostPublicChat(content, postId, communityId, cmtInfo, tags, listImage, listVideo, null, null, listener);
    }

    public SocketModel sendCommentPostPublicChat(String content, String postId, String communityId, String cmtInfo, ArrayList<? extends Serializable> tags,
                                          ArrayList<FileModel> listImage, ArrayList<FileModel> listVideo,
                                          ArrayList<StickerModel> listSticker, String messageType, OnSendMessageSocketListener listener) {
        return sendMessage("/app/community/comment", listener, "p_id", postId, "c_id", communityId, "content", content,
                "cmtInfo", cmtInfo, "tags", toJson(tags), "list_image", toJson(listImage), "list_video", toJson(listVideo),
                "list_sticker", toJson(listSticker), "type", messageType);
    }

    public void deleteCommentPost(String commentId, String communityId, String postId, OnSendMessageSocketListener listener) {
        sendMessage("/app/community/comment/delete", listener, "m_id", commentId, "c_id", communityId, "p_id", postId);
    }

    /**
     * Sends one request under a new client id; its listener hears the id, then success when the
     * server's receipt comes, or failure when the server refuses it or the socket is not open.
     */
    private SocketModel sendMessage(String dest, OnSendMessageSocketListener listener, String... fields) {
        String id = UUID.randomUUID().toString();
        // A caller without a listener gets a do-nothing one, so the code below never checks for
        // null.
        OnSendMessageSocketListener l = listener != null ? listener : new OnSendMessageSocketListener() {
        };
        // These two run on the calling thread, before anything is sent.
        l.onIdMessage(id);
        l.onPrepareSendMessage(id);
        // Six slots for cmd, id and dest come first, so four request fields make a ten-entry
        // array.
        String[] all = new String[fields.length + 6];
        all[0] = "cmd";
        all[1] = "send";
        all[2] = "id";
        all[3] = id;
        all[4] = "dest";
        all[5] = dest;
        System.arraycopy(fields, 0, all, 6, fields.length);
        // Registered before sending, so a receipt that arrives at once on the reader thread still
        // finds the listener.
        pending.put(id, l);
        if (!send(form(all))) {
            pending.remove(id);
            // Posted rather than called, so the failure reaches the listener after this method has
            // returned.
            post(() -> l.onSendMessageFailure(dest, id));
        }
        // Returned even when sending failed; the id is the one the listener was given.
        return new SocketModel(id, dest);
    }

    private boolean send(String frame) {
        // Read once into a local, since closed can null the field on another thread between the
        // check and the send.
        WebSocket socket = webSocket;
        // OkHttp's send also returns false once the socket is closing or its outgoing queue is
        // full.
        return connected && socket != null && socket.send(frame);
    }

    private void handleFrame(String text) {
        try {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            String cmd = frame.get("cmd").getAsString();
            if ("subscribed".equals(cmd) || "unsubscribed".equals(cmd)) {
                String topic = frame.get("topic").getAsString();
                boolean ok = "subscribed".equals(cmd);
                // An unsubscribed frame removes the topic and reaches listeners as a subscribe
                // failure.
                if (ok) subscribedTopics.add(topic);
                else subscribedTopics.remove(topic);
                post(() -> {
                    for (OnSocketListener listener : listeners) {
                        if (ok) listener.onSubscribeTopicSuccess(url, topic);
                        else listener.onSubscribeTopicFailure(url, topic);
                    }
                });
            } else if ("receipt".equals(cmd)) {
                String id = frame.get("id").getAsString();
                String dest = frame.get("dest").getAsString();
                // Removing the entry means each request's listener hears one receipt at most; a
                // receipt for an unknown id, such as one after closed, is dropped.
                OnSendMessageSocketListener listener = pending.remove(id);
                if (listener == null) return;
                boolean ok = frame.get("ok").getAsBoolean();
                post(() -> {
                    if (ok) listener.onSendMessageSuccess(dest, id);
                    else listener.onSendMessageFailure(dest, id);
                });
            } else if ("message".equals(cmd)) {
                String topic = frame.get("topic").getAsString();
                // toString gives the payload as JSON text, whatever kind of JSON value it is.
                String payload = frame.get("payload").toString();
                post(() -> {
                    for (OnSocketListener listener : listeners) listener.onReceivedMessage(url, topic, payload);
                });
            }
        } catch (RuntimeException e) {
            // A frame that isn't a JSON object, or lacks a field its cmd needs, is logged and
            // skipped; frames with any other cmd are ignored.
            Log.e(TAG, "bad frame: " + text);
        }
    }

    private synchronized void closed(Throwable error) {
        connected = false;
        // Clearing it lets a later connectWebSocket open a new socket.
        webSocket = null;
        subscribedTopics.clear();
        // Each waiting request fails with a null dest, because pending does not keep the address
        // it was sent to.
        for (Map.Entry<String, OnSendMessageSocketListener> e : pending.entrySet()) {
            OnSendMessageSocketListener listener = e.getValue();
            String id = e.getKey();
            post(() -> listener.onSendMessageFailure(null, id));
        }
        pending.clear();
        post(() -> {
            for (OnSocketListener listener : listeners) {
                // A failure reaches listeners as onErrorSocket, a normal close as onClosedSocket.
                if (error != null) listener.onErrorSocket(url, error);
                else listener.onClosedSocket(url);
            }
        });
    }

    private void post(Runnable r) {
        // Posts run in call order on the main looper, so listeners hear events in the order they
        // were handled.
        new Handler(Looper.getMainLooper()).post(r);
    }

    private String toJson(Object value) {
        // Null stays null so form leaves the field out instead of sending the text "null".
        return value == null ? null : gson.toJson(value);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** key, value, key, value... as a form body; null values are left out. */
    private static String form(String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // For example, ("c_id", "7", "last_id", null) gives "c_id=7"; keys and values are
            // URL-encoded.
            if (keyValues[i + 1] != null) body.add(keyValues[i], keyValues[i + 1]);
        }
        Buffer buffer = new Buffer();
        try {
            body.build().writeTo(buffer);
        } catch (java.io.IOException e) {
            // writeTo declares IOException; rethrowing it unchecked spares form a throws clause.
            throw new IllegalStateException(e);
        }
        return buffer.readUtf8();
    }
}
