package com.jalrolix.mocha.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.datasource.ReengMessageDataSource;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.message.PacketMessageId;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.listeners.LockRoomListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's threads and messages: kept in the message database, sent and received through XmppManager (a
 * group's through its room on the chat server). The listeners hear of changes on the main thread.
 */
public class MessageBusiness {
    private static final String TAG = MessageBusiness.class.getSimpleName();
    private final ApplicationController mApplication;
    private final ReengMessageDataSource mDataSource;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mSendExecutor = Executors.newSingleThreadExecutor();
    private final CopyOnWriteArrayList<ReengMessageListener> mReengMessageListeners = new CopyOnWriteArrayList<>();
    private ArrayList<ThreadMessage> mThreadMessages;
    private LockRoomListener mLockRoomListener;

    public MessageBusiness(ApplicationController application) {
        mApplication = application;
        mDataSource = new ReengMessageDataSource(application);
    }

    public synchronized ArrayList<ThreadMessage> getThreadMessageArrayList() {
        if (mThreadMessages == null) mThreadMessages = mDataSource.getAllThreadMessages();
        return mThreadMessages;
    }

    /** The one-to-one thread with number, made (and stored, named as updateThreadStrangerAfterSyncContact names it) when there is none yet. */
    public synchronized ThreadMessage findExistingOrCreateNewThread(String number) {
        for (ThreadMessage thread : getThreadMessageArrayList()) {
            if (thread.getThreadType() == 0 && TextUtils.equals(number, thread.getSoloNumber())) return thread;
        }
        ThreadMessage thread = new ThreadMessage();
        thread.setThreadType(0);
        thread.setSoloNumber(number);
        PhoneNumber phone = mApplication.getContactBusiness().getPhoneNumberFromNumber(number);
        thread.setThreadName(phone != null ? phone.getName() : number);
        mDataSource.insertThreadMessage(thread);
        mThreadMessages.add(thread);
        return thread;
    }

    public synchronized ThreadMessage getThreadById(int threadId) {
        for (ThreadMessage thread : getThreadMessageArrayList()) {
            if (thread.getId() == threadId) return thread;
        }
        return null;
    }

    /** The same lookup as getThreadById, under the name the chat screen's group results use. */
    public ThreadMessage findThreadByThreadId(int threadId) {
        return getThreadById(threadId);
    }

    public void updateThreadMessage(ThreadMessage thread) {
        mDataSource.updateThreadMessage(thread);
    }

    public void updateListThreadMessageBackground(ArrayList<ThreadMessage> threads) {
        for (ThreadMessage thread : threads) mDataSource.updateThreadMessage(thread);
    }

    /** The one screen (the open chat) that hears when the server blocks this account for spam. */
    public void addLockRoomListener(LockRoomListener listener) {
        mLockRoomListener = listener;
    }

    public void removeLockRoomListener() {
        mLockRoomListener = null;
    }

    /** The network operator of a number ("viettel" for the operator's own numbers), which decides whether a chat may go as SMS. */
    public String getOperatorFriendByJid(String number) {
        return PhoneNumberHelper.getInstant().isViettelNumber(number) ? "viettel" : "other";
    }

    public ArrayList<ReengMessage> getMessagesOfThread(int threadId) {
        return mDataSource.getMessagesByThreadId(threadId);
    }

    public void markAllMessageIsOld(ThreadMessage thread, int threadId) {
        if (thread == null || thread.getId() != threadId) return;
        thread.setHasNewMessage(false);
        mDataSource.updateThreadMessage(thread);
    }

    /** A new message of this account of type for thread, to be filled and handed to sendMessage. */
    public ReengMessage createOutgoingMessage(ThreadMessage thread, ReengMessageConstant.MessageType type) {
        ReengMessage message = new ReengMessage();
        message.setMessageType(type);
        message.setDirection(ReengMessageConstant.Direction.send);
        message.setPacketId(PacketMessageId.getInstance().genMessagePacketId(thread.getThreadType(), type.toString()));
        message.setThreadId(thread.getId());
        message.setSender(mApplication.getXmppManager().getNumber());
        message.setReceiver(thread.getSoloNumber());
        return message;
    }

    /**
     * Stores a text message of this account in the thread and sends it to the thread's number; listeners hear
     * of it at once, and again once the server took it.
     */
    public ReengMessage sendTextMessage(ThreadMessage thread, String content) {
        ReengMessage message = createOutgoingMessage(thread, ReengMessageConstant.MessageType.text);
        message.setContent(content);
        sendMessage(thread, message);
        return message;
    }

    /**
     * Stores message (made by createOutgoingMessage) and sends it to the thread's number. A photo or file of the
     * device goes to the server's file store first and travels as its link. Listeners hear of it at once, and
     * again once the server took it; until then it stays "sending".
     */
    public void sendMessage(ThreadMessage thread, ReengMessage message) {
        message.setTime(System.currentTimeMillis());
        message.setStatus(ReengMessageConstant.STATUS_SENDING);
        mDataSource.insertReengMessage(message);
        for (ReengMessageListener listener : mReengMessageListeners) listener.notifyNewOutgoingMessage();
        deliver(thread, message);
    }

    /** Sends again a message of this account that the server has not taken yet. */
    public void resendMessage(ThreadMessage thread, ReengMessage message) {
        if (message.getStatus() != ReengMessageConstant.STATUS_SENDING) return;
        deliver(thread, message);
    }

    private void deliver(ThreadMessage thread, ReengMessage message) {
        mSendExecutor.execute(() -> {
            if (needsUpload(message)) {
                String link = uploadFile(message);
                if (link == null) return;
                message.setDirectLinkMedia(link);
                mDataSource.updateReengMessage(message);
            }
            boolean sent = thread.getThreadType() == 1 ? mApplication.getXmppManager().sendGroupMessage(thread.getServerId(), message)
                    : mApplication.getXmppManager().sendMessage(thread.getSoloNumber(), message);
            if (sent) {
                message.setStatus(ReengMessageConstant.STATUS_SENT);
                mDataSource.updateReengMessage(message);
                mHandler.post(() -> {
                    for (ReengMessageListener listener : mReengMessageListeners) listener.notifyMessageSentSuccessfully(message.getId());
                });
            }
        });
    }

    private static boolean needsUpload(ReengMessage message) {
        return (message.getMessageType() == ReengMessageConstant.MessageType.image
                || message.getMessageType() == ReengMessageConstant.MessageType.file)
                && message.getDirectLinkMedia() == null && !TextUtils.isEmpty(message.getFilePath());
    }

    /** Puts the message's file into the server's file store (blocking); its link there, or null. */
    private String uploadFile(ReengMessage message) {
        File file = new File(message.getFilePath());
        String name = message.getFileName() != null ? message.getFileName() : file.getName();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mApplication.getString(R.string.server_domain) + "/chat/upload?name="
                    + URLEncoder.encode(name, "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                return new JSONObject(body.toString("UTF-8")).getString("link");
            }
        } catch (Exception e) {
            Log.e(TAG, "upload " + name, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Fetches a received file from its link into the app's files (not on the main thread); it then is the
     * message's file. False when it can't be had.
     */
    public boolean downloadFile(ReengMessage message) {
        if (TextUtils.isEmpty(message.getDirectLinkMedia())) return false;
        File folder = new File(mApplication.getFilesDir(), "chat");
        String name = message.getFileName() != null ? message.getFileName() : message.getPacketId();
        File file = new File(folder, message.getId() + "_" + new File(name).getName());
        HttpURLConnection connection = null;
        try {
            if (!folder.exists() && !folder.mkdirs()) return false;
            connection = (HttpURLConnection) new URL(message.getDirectLinkMedia()).openConnection();
            if (connection.getResponseCode() != 200) return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + message.getDirectLinkMedia(), e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
        message.setFilePath(file.getAbsolutePath());
        mDataSource.updateReengMessage(message);
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }

    /** A message from number came in (any thread): stored in its thread, which then has a new message. */
    public void onIncomingMessage(String number, String packetId, ReengMessage message) {
        mHandler.post(() -> storeIncoming(findExistingOrCreateNewThread(number), number, packetId, message));
    }

    /** A message of sender came in to the group room roomId: stored in the group's thread (made when new). */
    public void onIncomingGroupMessage(String roomId, String sender, String packetId, ReengMessage message) {
        mHandler.post(() -> storeIncoming(findExistingOrCreateGroupThread(roomId), sender, packetId, message));
    }

    private void storeIncoming(ThreadMessage thread, String sender, String packetId, ReengMessage message) {
        message.setDirection(ReengMessageConstant.Direction.received);
        message.setPacketId(packetId);
        message.setThreadId(thread.getId());
        message.setSender(sender);
        message.setReceiver(mApplication.getXmppManager().getNumber());
        message.setTime(System.currentTimeMillis());
        message.setStatus(ReengMessageConstant.STATUS_RECEIVED);
        mDataSource.insertReengMessage(message);
        thread.setHasNewMessage(true);
        mDataSource.updateThreadMessage(thread);
        for (ReengMessageListener listener : mReengMessageListeners) listener.notifyNewIncomingMessage(message, thread);
    }

    /** The group thread of the room roomId, made (and stored) when there is none yet. */
    private synchronized ThreadMessage findExistingOrCreateGroupThread(String roomId) {
        for (ThreadMessage thread : getThreadMessageArrayList()) {
            if (thread.getThreadType() == 1 && TextUtils.equals(roomId, thread.getServerId())) return thread;
        }
        ThreadMessage thread = new ThreadMessage();
        thread.setThreadType(1);
        thread.setServerId(roomId);
        mDataSource.insertThreadMessage(thread);
        mThreadMessages.add(thread);
        return thread;
    }

    /** The server told of a group this account is in (made, or people added): its thread takes the name and members. */
    public void onGroupInfo(String roomId, String name, ArrayList<String> members) {
        mHandler.post(() -> {
            ThreadMessage thread = findExistingOrCreateGroupThread(roomId);
            if (!TextUtils.isEmpty(name)) thread.setThreadName(name);
            thread.setPhoneNumbers(members);
            mDataSource.updateThreadMessage(thread);
            for (ReengMessageListener listener : mReengMessageListeners) listener.onRefreshMessage(thread.getId());
        });
    }

    /**
     * Makes a group named name with the numbers on the chat server (blocking, not on the main thread): its thread,
     * with this account and the numbers as members, or null when the server refuses or can't be reached.
     */
    public ThreadMessage createGroup(String name, ArrayList<String> numbers) {
        String roomId = java.util.UUID.randomUUID().toString();
        if (!mApplication.getXmppManager().updateGroup(roomId, name, numbers)) return null;
        ThreadMessage thread = findExistingOrCreateGroupThread(roomId);
        thread.setThreadName(name);
        ArrayList<String> members = new ArrayList<>();
        members.add(mApplication.getXmppManager().getNumber());
        members.addAll(numbers);
        thread.setPhoneNumbers(members);
        mDataSource.updateThreadMessage(thread);
        return thread;
    }

    /** Adds the numbers to the group on the chat server (blocking, not on the main thread); false when refused. */
    public boolean addMembersToGroup(ThreadMessage thread, ArrayList<String> numbers) {
        if (!mApplication.getXmppManager().updateGroup(thread.getServerId(), null, numbers)) return false;
        for (String number : numbers) if (!thread.getPhoneNumbers().contains(number)) thread.getPhoneNumbers().add(number);
        mDataSource.updateThreadMessage(thread);
        return true;
    }

    public void addReengMessageListener(ReengMessageListener listener) {
        if (!mReengMessageListeners.contains(listener)) mReengMessageListeners.add(listener);
    }

    public void removeReengMessageListener(ReengMessageListener listener) {
        mReengMessageListeners.remove(listener);
    }

    /**
     * After a contact sync: each one-to-one thread is named after its number's contact, or keeps
     * the bare number when the number is no contact (a stranger).
     */
    public synchronized void updateThreadStrangerAfterSyncContact() {
        ContactBusiness contactBusiness = mApplication.getContactBusiness();
        for (ThreadMessage thread : getThreadMessageArrayList()) {
            if (thread.getThreadType() != 0) continue;
            PhoneNumber phone = contactBusiness.getPhoneNumberFromNumber(thread.getSoloNumber());
            thread.setThreadName(phone != null ? phone.getName() : thread.getSoloNumber());
        }
    }

    /** The thread's message of that packet id, or null. */
    public ReengMessage findMessageByThreadIdAndPackId(int threadId, String packId) {
        for (ReengMessage message : getMessagesOfThread(threadId)) {
            if (packId != null && packId.equals(message.getPacketId())) return message;
        }
        return null;
    }

    /** A restored media file is its message's file again. */
    public void messageRestoreSuccess(int threadId, String packId, String filePath) {
        ReengMessage message = findMessageByThreadIdAndPackId(threadId, packId);
        if (message == null) return;
        message.setFilePath(filePath);
        updateAllFieldsOfMessage(message);
        notifyChangeStateIOMessage(message);
    }

    public void updateAllFieldsOfMessage(ReengMessage message) {
        mDataSource.updateReengMessage(message);
    }

    /** The message's file or status changed: its thread's screens refresh (on the main thread). */
    public void notifyChangeStateIOMessage(ReengMessage message) {
        mHandler.post(() -> {
            for (ReengMessageListener listener : mReengMessageListeners) listener.onRefreshMessage(message.getThreadId());
        });
    }

    /** The name shown for a number: its contact's name, else the number itself. */
    public String getFriendName(String number) {
        PhoneNumber phone = mApplication.getContactBusiness().getPhoneNumberFromNumber(number);
        return phone != null && !TextUtils.isEmpty(phone.getName()) ? phone.getName() : number;
    }

    /** The name a group member shows under: the contact's name, else the number. */
    public String getFriendNameOfGroup(String number) {
        PhoneNumber phone = mApplication.getContactBusiness().getPhoneNumberFromNumber(number);
        if (phone != null && !android.text.TextUtils.isEmpty(phone.getName())) return phone.getName();
        PhoneNumber nonContact = mApplication.getContactBusiness().getExistNonContact(number);
        if (nonContact != null && !android.text.TextUtils.isEmpty(nonContact.getNickName())) return nonContact.getNickName();
        return number;
    }

    private ThreadMessage threadPostCommunity;

    /** The thread that shows the comments of the post open now (null when none is open). */
    public ThreadMessage getThreadPostCommunity() {
        return threadPostCommunity;
    }

    public void setThreadPostCommunity(ThreadMessage threadPostCommunity) {
        this.threadPostCommunity = threadPostCommunity;
    }
}
