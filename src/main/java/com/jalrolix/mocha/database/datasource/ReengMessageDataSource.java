/*
 * Stores chat threads and their messages in a local SQLite file through one SQLiteOpenHelper,
 * which creates both tables on first open and adds the later columns when an older file is opened.
 * Each table has an insert method, which sets the object's id from the new row, and an update
 * method, which rewrites every mapped column of the row with that id. Both methods build their
 * values through one mapping per table. Reads walk a cursor and fill new model objects column by
 * column, so the read and write mappings must name the same columns. getInstance hands out one
 * shared instance built on the application context.
 */
package com.jalrolix.mocha.database.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The message database on the device's SQLite: the table of threads and the table of their messages.
 */
public class ReengMessageDataSource {
    private static final String DATABASE_NAME = "reeng_message.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for files of a lower version. A new
     * column needs a new if-block there and a place in the CREATE statements, so that fresh and
     * upgraded files end with the same columns.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String THREAD_TABLE = "thread_message";
    private static final String MESSAGE_TABLE = "reeng_message";
    private final SQLiteOpenHelper mHelper;

    public ReengMessageDataSource(Context context) {
        // The helper opens the file lazily: the first getReadableDatabase or getWritableDatabase
        // call creates or upgrades it, so the constructor does no disk work.
        mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only for a file that does not exist yet, so it builds the latest
                // schema in one go and onUpgrade never runs for it.
                db.execSQL("CREATE TABLE " + THREAD_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, thread_type INTEGER,"
                        + " server_id TEXT, solo_number TEXT, background TEXT, hidden_thread INTEGER, has_new_message INTEGER,"
                        + " thread_name TEXT, members TEXT)");
                db.execSQL("CREATE TABLE " + MESSAGE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, packet_id TEXT,"
                        + " thread_id INTEGER, sender TEXT, receiver TEXT, content TEXT, message_type TEXT, direction TEXT,"
                        + " status INTEGER, time INTEGER, file_path TEXT, file_name TEXT, direct_link TEXT, image_url TEXT, song_id INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The blocks are cumulative, not else-if. A file at version 1 runs both and gains
                // all five columns, while one at version 2 runs only the second. Existing rows
                // hold NULL in the added columns.
                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE " + MESSAGE_TABLE + " ADD COLUMN direct_link TEXT");
                    db.execSQL("ALTER TABLE " + MESSAGE_TABLE + " ADD COLUMN image_url TEXT");
                    db.execSQL("ALTER TABLE " + MESSAGE_TABLE + " ADD COLUMN song_id INTEGER");
                }
                if (oldVersion < 3) {
                    db.execSQL("ALTER TABLE " + THREAD_TABLE + " ADD COLUMN thread_name TEXT");
                    db.execSQL("ALTER TABLE " + THREAD_TABLE + " ADD COLUMN members TEXT");
                }
            }
        };
    }

    public ArrayList<ThreadMessage> getAllThreadMessages() {
        ArrayList<ThreadMessage> threads = new ArrayList<>();
        // Rows come back in ascending id, which for AUTOINCREMENT is insertion order.
        // try-with-resources closes the cursor even when a column lookup throws, and an empty
        // table yields an empty list.
        try (Cursor c = mHelper.getReadableDatabase().query(THREAD_TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                ThreadMessage thread = new ThreadMessage();
                thread.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                thread.setThreadType(c.getInt(c.getColumnIndexOrThrow("thread_type")));
                thread.setServerId(c.getString(c.getColumnIndexOrThrow("server_id")));
                thread.setSoloNumber(c.getString(c.getColumnIndexOrThrow("solo_number")));
                thread.setBackground(c.getString(c.getColumnIndexOrThrow("background")));
                thread.setHiddenThread(c.getInt(c.getColumnIndexOrThrow("hidden_thread")));
                // threadValues writes 1 or 0, and any other stored value reads as false.
                thread.setHasNewMessage(c.getInt(c.getColumnIndexOrThrow("has_new_message")) == 1);
                thread.setThreadName(c.getString(c.getColumnIndexOrThrow("thread_name")));
                String members = c.getString(c.getColumnIndexOrThrow("members"));
                // members holds the numbers joined by commas, so "a,b" gives two numbers. NULL (an
                // upgraded row) and the "" written for an empty list both leave the list as it is.
                if (members != null && !members.isEmpty()) thread.getPhoneNumbers().addAll(Arrays.asList(members.split(",")));
                threads.add(thread);
            }
        }
        return threads;
    }

    public void insertThreadMessage(ThreadMessage thread) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // value becomes the thread's id, which updateThreadMessage later matches on.
        thread.setId((int) mHelper.getWritableDatabase().insert(THREAD_TABLE, null, threadValues(thread)));
    }

    public void updateThreadMessage(ThreadMessage thread) {
        // An id with no matching row changes nothing.
        mHelper.getWritableDatabase().update(THREAD_TABLE, threadValues(thread), "id = ?",
                new String[]{String.valueOf(thread.getId())});
    }

    private static ContentValues threadValues(ThreadMessage thread) {
        ContentValues values = new ContentValues();
        values.put("thread_type", thread.getThreadType());
        values.put("server_id", thread.getServerId());
        values.put("solo_number", thread.getSoloNumber());
        values.put("background", thread.getBackground());
        values.put("hidden_thread", thread.getHiddenThread());
        values.put("has_new_message", thread.isHasNewMessage() ? 1 : 0);
        values.put("thread_name", thread.getThreadName());
        values.put("members", String.join(",", thread.getPhoneNumbers()));
        return values;
    }

    public void insertReengMessage(ReengMessage message) {
        // Same id rule as insertThreadMessage: the row id, or -1 on failure, is what
        // updateReengMessage later matches.
        message.setId((int) mHelper.getWritableDatabase().insert(MESSAGE_TABLE, null, messageValues(message)));
    }

    public void updateReengMessage(ReengMessage message) {
        mHelper.getWritableDatabase().update(MESSAGE_TABLE, messageValues(message), "id = ?",
                new String[]{String.valueOf(message.getId())});
    }

    private static ContentValues messageValues(ReengMessage message) {
        ContentValues values = new ContentValues();
        values.put("packet_id", message.getPacketId());
        values.put("thread_id", message.getThreadId());
        values.put("sender", message.getSender());
        values.put("receiver", message.getReceiver());
        values.put("content", message.getContent());
        // The enums are stored by name() and read back with valueOf, so renaming an enum constant
        // makes rows written under the old name throw on read.
        values.put("message_type", message.getMessageType().name());
        values.put("direction", message.getDirection().name());
        values.put("status", message.getStatus());
        values.put("time", message.getTime());
        values.put("file_path", message.getFilePath());
        values.put("file_name", message.getFileName());
        values.put("direct_link", message.getDirectLinkMedia());
        values.put("image_url", message.getImageUrl());
        values.put("song_id", message.getSongId());
        return values;
    }

    /** A thread's messages, oldest first. */
    public ArrayList<ReengMessage> getMessagesByThreadId(int threadId) {
        ArrayList<ReengMessage> messages = new ArrayList<>();
        // Ordered by time, then by id among messages with the same stamp, so equal times keep
        // insertion order.
        try (Cursor c = mHelper.getReadableDatabase().query(MESSAGE_TABLE, null, "thread_id = ?",
                new String[]{String.valueOf(threadId)}, null, null, "time, id")) {
            while (c.moveToNext()) {
                ReengMessage message = new ReengMessage();
                message.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                message.setPacketId(c.getString(c.getColumnIndexOrThrow("packet_id")));
                message.setThreadId(c.getInt(c.getColumnIndexOrThrow("thread_id")));
                message.setSender(c.getString(c.getColumnIndexOrThrow("sender")));
                message.setReceiver(c.getString(c.getColumnIndexOrThrow("receiver")));
                message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                // valueOf throws IllegalArgumentException for a name the enum lacks, and
                // NullPointerException for a NULL column, which ends the whole read.
                message.setMessageType(ReengMessageConstant.MessageType.valueOf(c.getString(c.getColumnIndexOrThrow("message_type"))));
                message.setDirection(ReengMessageConstant.Direction.valueOf(c.getString(c.getColumnIndexOrThrow("direction"))));
                message.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                message.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                message.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
                message.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
                message.setDirectLinkMedia(c.getString(c.getColumnIndexOrThrow("direct_link")));
                message.setImageUrl(c.getString(c.getColumnIndexOrThrow("image_url")));
                message.setSongId(c.getInt(c.getColumnIndexOrThrow("song_id")));
                messages.add(message);
            }
        }
        return messages;
    }

    private static ReengMessageDataSource instance;

    /** The app's one message database (MessageBusiness keeps its own handle on the same file). */
    public static synchronized ReengMessageDataSource getInstance(Context context) {
        // Keeping the application context means the instance holds no activity. synchronized stops
        // two concurrent first calls from building two helpers.
        if (instance == null) instance = new ReengMessageDataSource(context.getApplicationContext());
        return instance;
    }

    /** The stored message of that packet id, or null. */
    public ReengMessage findMessageInDBByPacketId(String packetId) {
        // Only thread_id of the first matching row is read, so if several messages share the
        // packet id, only that row's thread is searched.
        try (Cursor c = mHelper.getReadableDatabase().query(MESSAGE_TABLE, new String[]{"thread_id"}, "packet_id = ?",
                new String[]{packetId}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            // Loads the whole thread and scans it for an equal packet id, so the result carries
            // every mapped column. The cost grows with the thread's length.
            for (ReengMessage message : getMessagesByThreadId(c.getInt(0))) {
                if (packetId.equals(message.getPacketId())) return message;
            }
        }
        return null;
    }
}
