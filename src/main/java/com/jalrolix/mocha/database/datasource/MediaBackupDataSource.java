package com.jalrolix.mocha.database.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolix.mocha.module.backup_restore.MediaBackupModel;

/**
 * The media of the chat backup on the device's SQLite: one row a message's media (its message's
 * packet id, thread, kind, path and, on the drive, file id and size).
 */
public class MediaBackupDataSource {
    private static final String TABLE = "media_backup";
    private static MediaBackupDataSource instance;
    private final SQLiteOpenHelper mHelper;

    public static synchronized MediaBackupDataSource getInstance(Context context) {
        if (instance == null) instance = new MediaBackupDataSource(context.getApplicationContext());
        return instance;
    }

    private MediaBackupDataSource(Context context) {
        mHelper = new SQLiteOpenHelper(context, "media_backup.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, pack_id TEXT, thread_id INTEGER,"
                        + " type INTEGER, path TEXT, file_id TEXT, file_size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addMediaBackupModel(MediaBackupModel model) {
        ContentValues values = new ContentValues();
        values.put("pack_id", model.packId);
        values.put("thread_id", model.threadId);
        values.put("type", model.type);
        values.put("path", model.path);
        values.put("file_id", model.fileId);
        values.put("file_size", model.fileSize);
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** The row of that media: its message's and, on the drive, its file's. */
    public void delete(MediaBackupModel model) {
        if (model.fileId == null) {
            mHelper.getWritableDatabase().delete(TABLE, "pack_id IS ? AND file_id IS NULL", new String[]{model.packId});
            return;
        }
        mHelper.getWritableDatabase().delete(TABLE, "pack_id IS ? AND file_id IS ?", new String[]{model.packId, model.fileId});
    }

    /** Every row of the message's media. */
    public void delete(String packId) {
        mHelper.getWritableDatabase().delete(TABLE, "pack_id = ?", new String[]{packId});
    }
}
