/*
 * Downloads a sticker pack's zip from the file domain and unpacks it on a background thread, then
 * records the pack as downloaded. A fresh download unpacks straight into the pack's folder. An
 * update first unpacks into a sibling ".tmp" folder, then removes the stored pack and moves the
 * new files into its folder. The callback hears of the start, the end and the progress on the main
 * thread.
 */
package com.jalrolix.mocha.task;

import android.os.AsyncTask;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.StickerBusiness;
import com.jalrolix.mocha.database.model.StickerCollection;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a sticker pack from the server (a zip of its sticker images) into the pack's folder, telling the
 * callback its progress in percent (-1 while the size is unknown); on success the pack is stored as downloaded
 * and up to date.
 */
public class DownloadStickerAsynctask extends AsyncTask<Void, Integer, Boolean> {
    private final ApplicationController mApplication;
    private final StickerCollection mCollection;
    private final boolean isUpdate;
    private final DownloadStickerCallBack mCallBack;

    public interface DownloadStickerCallBack {
        void onPreExecute(StickerCollection collection);

        void onPostExecute(Boolean result, StickerCollection collection);

        void onProgressUpdate(int percent);
    }

    public DownloadStickerAsynctask(ApplicationController application, StickerCollection collection, boolean isUpdate,
                                    DownloadStickerCallBack callBack) {
        mApplication = application;
        mCollection = collection;
        this.isUpdate = isUpdate;
        mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        mCallBack.onPreExecute(mCollection);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        StickerBusiness stickerBusiness = mApplication.getStickerBusiness();
        File folder = stickerBusiness.getCollectionFolder(mCollection);
        // For an update the files land in "<folder>.tmp" next to the pack's folder, so the old
        // pack stays untouched until the whole zip has been read.
        File target = isUpdate ? new File(folder.getParentFile(), folder.getName() + ".tmp") : folder;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlConfigHelper.getInstance(mApplication).getDomainFile()
                    + "/sticker/download?id=" + mCollection.getServerId()).openConnection();
            // Any status other than 200 ends the task before a folder is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // This is -1 when the server sends no length; CountingInput then reports -1 instead of
            // a percent.
            int total = connection.getContentLength();
            if (!target.isDirectory() && !target.mkdirs()) return false;
            // The zip reader pulls its bytes through CountingInput, so progress counts compressed
            // bytes read from the network, not bytes written to disk.
            try (CountingInput counted = new CountingInput(connection.getInputStream(), total);
                 ZipInputStream zip = new ZipInputStream(counted)) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    // Cancellation is only checked between entries; an entry that has started is
                    // always written to the end.
                    if (isCancelled()) return false;
                    // Only the last part of the entry's path is kept, so each file goes straight
                    // into target, and entries with the same file name overwrite one another.
                    File out = new File(target, new File(entry.getName()).getName());
                    try (FileOutputStream file = new FileOutputStream(out)) {
                        int n;
                        while ((n = zip.read(buffer)) > 0) file.write(buffer, 0, n);
                    }
                }
            }
            // The old pack is removed only after the download succeeded. A rename failure returns
            // false and leaves the remaining files in the .tmp folder.
            if (isUpdate) {
                stickerBusiness.deleteStickerCollection(mCollection);
                if (!folder.isDirectory() && !folder.mkdirs()) return false;
                File[] files = target.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (!f.renameTo(new File(folder, f.getName()))) return false;
                    }
                }
                target.delete();
            }
            // Setting the local update time to the server's marks the pack as current;
            // insertOrUpdate then stores both flags.
            mCollection.setDownloaded(true);
            mCollection.setLastLocalUpdate(mCollection.getLastServerUpdate());
            stickerBusiness.insertOrUpdate(mCollection);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, the early returns included.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mCallBack.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        mCallBack.onPostExecute(result, mCollection);
    }

    /** The response body, reporting how much of it was read. */
    private class CountingInput extends java.io.FilterInputStream {
        private final int total;
        private long read;

        CountingInput(InputStream in, int total) {
            super(in);
            this.total = total;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // For example, with total 200000, a read that brings the count to 50000 publishes 25.
            int n = super.read(b, off, len);
            if (n > 0) {
                read += n;
                publishProgress(total > 0 ? (int) (read * 100 / total) : -1);
            }
            return n;
        }
    }
}
