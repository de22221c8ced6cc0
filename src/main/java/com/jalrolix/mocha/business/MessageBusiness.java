package com.jalrolix.mocha.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.datasource.ReengMessageDataSource;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.message.PacketMessageId;
import com.jalrolix.mocha.listeners.ReengMessageListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's threads and messages: kept in the message database, sent and received through XmppManager. The
 * listeners hear of changes on the main thread.
 */
public class MessageBusiness {
    private final ApplicationController mApplication;
    private final ReengMessageDataSource mDataSource;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mSendExecutor = Executors.newSingleThreadExecutor();
    private final CopyOnWriteArrayList<ReengMessageListener> mReengMessageListeners = new CopyOnWriteArrayList<>();
    private ArrayList<ThreadMessage> mThreadMessages;

    public MessageBusiness(ApplicationController application) {
        mApplication = application;
        mDataSource = new ReengMessageDataSource(application);
    }

    public synchronized ArrayList<ThreadMessage> getThreadMessageArrayList() {
        if (mThreadMessages == null) mThreadMessages = mDataSource.getAllThreadMessages();
        return mThreadMessages;
    }

    /** The one-to-one thread with number, made (and stored) when there is none yet. */
    public synchronized ThreadMessage findExistingOrCreateNewThread(String number) {
        for (ThreadMessage thread : getThreadMessageArrayList()) {
            if (thread.getThreadType() == 0 && TextUtils.equals(number, thread.getSoloNumber())) return thread;
        }
        ThreadMessage thread = new ThreadMessage();
        thread.setThreadType(0);
        thread.setSoloNumber(number);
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

    public ArrayList<ReengMessage> getMessagesOfThread(int threadId) {
        return mDataSource.getMessagesByThreadId(threadId);
    }

    public void markAllMessageIsOld(ThreadMessage thread, int threadId) {
        if (thread == null || thread.getId() != threadId) return;
        thread.setHasNewMessage(false);
        mDataSource.updateThreadMessage(thread);
    }

    /**
     * Stores a text message of this account in the thread and sends it to the thread's number; listeners hear
     * of it at once, and again once the server took it.
     */
    public ReengMessage sendTextMessage(ThreadMessage thread, String content) {
        ReengMessage message = new ReengMessage();
        message.setMessageType(ReengMessageConstant.MessageType.text);
        message.setDirection(ReengMessageConstant.Direction.send);
        message.setPacketId(PacketMessageId.getInstance().genMessagePacketId(thread.getThreadType(), message.getMessageType().toString()));
        message.setThreadId(thread.getId());
        message.setSender(mApplication.getXmppManager().getNumber());
        message.setReceiver(thread.getSoloNumber());
        message.setContent(content);
        message.setTime(System.currentTimeMillis());
        message.setStatus(ReengMessageConstant.STATUS_SENDING);
        mDataSource.insertReengMessage(message);
        for (ReengMessageListener listener : mReengMessageListeners) listener.notifyNewOutgoingMessage();
        mSendExecutor.execute(() -> {
            if (mApplication.getXmppManager().sendMessage(thread.getSoloNumber(), message.getPacketId(), content)) {
                message.setStatus(ReengMessageConstant.STATUS_SENT);
                mDataSource.updateReengMessage(message);
                mHandler.post(() -> {
                    for (ReengMessageListener listener : mReengMessageListeners) listener.notifyMessageSentSuccessfully(message.getId());
                });
            }
        });
        return message;
    }

    /** A text message from number came in (any thread): stored in its thread, which then has a new message. */
    public void onIncomingMessage(String number, String packetId, String content) {
        mHandler.post(() -> {
            ThreadMessage thread = findExistingOrCreateNewThread(number);
            ReengMessage message = new ReengMessage();
            message.setMessageType(ReengMessageConstant.MessageType.text);
            message.setDirection(ReengMessageConstant.Direction.received);
            message.setPacketId(packetId);
            message.setThreadId(thread.getId());
            message.setSender(number);
            message.setReceiver(mApplication.getXmppManager().getNumber());
            message.setContent(content);
            message.setTime(System.currentTimeMillis());
            message.setStatus(ReengMessageConstant.STATUS_RECEIVED);
            mDataSource.insertReengMessage(message);
            thread.setHasNewMessage(true);
            mDataSource.updateThreadMessage(thread);
            for (ReengMessageListener listener : mReengMessageListeners) listener.notifyNewIncomingMessage(message, thread);
        });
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
}
