/*
 * Runs off the main thread to read the picked document's display name and stream its bytes into a
 * new cache file. It then reports on the main thread with the name and absolute path, or with a
 * failure flag. mName and mException are set in the background step and read afterwards in
 * onPostExecute.
 */
package com.jalrolix.mocha.network.fileTransfer;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.util.Log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.listeners.DownloadDriveResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file picked from a cloud drive (its document Uri) into the app's cache, so that it can be sent as a
 * local file; the response hears of its name and path, or of the failure.
 */
public class DownloadFileDriveAsyncTask extends AsyncTask<Void, Void, File> {
    private static final String TAG = DownloadFileDriveAsyncTask.class.getSimpleName();
    private final ApplicationController mApplication;
    private final Uri mUri;
    private final DownloadDriveResponse mResponse;
    private String mName;
    private boolean mException;

    public DownloadFileDriveAsyncTask(ApplicationController application, Activity activity, Uri uri, DownloadDriveResponse response) {
        mApplication = application;
        mUri = uri;
        mResponse = response;
    }

    @Override
    protected File doInBackground(Void... voids) {
        try (Cursor cursor = mApplication.getContentResolver().query(mUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Falls back to the Uri's last path segment when the provider gives no row for the
            // display name.
            mName = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : mUri.getLastPathSegment();
            // getName drops any directory part so the copy lands directly in the cache directory;
            // the millisecond prefix keeps copies with the same name apart.
            File file = new File(mApplication.getCacheDir(), System.currentTimeMillis() + "_" + new File(mName).getName());
            try (InputStream in = mApplication.getContentResolver().openInputStream(mUri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // On cancel the copy stops; AsyncTask then calls onCancelled instead of
                    // onPostExecute, so the response hears nothing.
                    if (isCancelled()) return null;
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "copy " + mUri, e);
            mException = true;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            mResponse.onResult(mName, file.getAbsolutePath());
        } else {
            // True means an exception stopped the copy; false means the provider returned no
            // stream.
            mResponse.onFail(mException);
        }
    }
}
