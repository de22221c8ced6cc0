/*
 * Downloads the media files of restored chat messages from a list of MediaBackupModel records.
 * restore walks the list from its end. Type 1 entries are fetched from Google Drive into a folder
 * chosen by MIME type. Other entries go to the app's file transfer, which reports back through a
 * DownloadListener. Each file that finishes, or is given up while online, is removed from the list
 * and the media backup table and raises a completed count kept in preferences, and percent
 * progress is sent. State 3 is sent when the network is lost, 4 on cancel and 2 at the end of the
 * list. The list and counters are shared by restore, the transfer callbacks and setCancel.
 */
package com.jalrolix.mocha.module.backup_restore.restore_media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.business.SettingBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.datasource.MediaBackupDataSource;
import com.jalrolix.mocha.database.datasource.ReengMessageDataSource;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.Constants;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.LogKQIHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.backup_restore.MediaBackupModel;
import com.jalrolix.mocha.module.backup_restore.driver.GoogleDriverServiceHelper;
import com.jalrolix.mocha.network.download.DownloadListener;
import com.jalrolix.mocha.network.download.DownloadRequest;
import com.jalrolix.mocha.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestoreMediaMessage {

    private static final String TAG = "RestoreMedia";
    /**
     * The byte keys are only zeroed, in release; the file keys persist totalFile and
     * totalFileCompleted so a new instance can continue the percentage.
     */
    private static final String TOTAL_BYTE_DOWNLOAD_KEY = "total_byte_download_key";
    private static final String TOTAL_BYTE_DOWNLOADED_KEY = "total_byte_downloaded_key";
    private static final String TOTAL_FILE_DOWNLOAD = "total_file_download_key";
    private static final String TOTAL_FILE_DOWNLOADED = "total_file_downloaded_key";
    private ApplicationController app;
    private GoogleDriverServiceHelper googleDriverServiceHelper;
    private MessageBusiness messageBusiness;
    private ReengMessageDataSource reengMessageDataSource;
    private MediaBackupDataSource mediaBackupDataSource;
    private ExecutorService executor;
    /**
     * Set while restore loops; cleared on every exit from it, by setCancel, and by a Mocha
     * download failure while offline.
     */
    private boolean isRestoring;
    /**
     * Pending records. Entries are removed by index as they finish, which is why restore walks
     * from the end.
     */
    private List<MediaBackupModel> currentListDownload;
    private long totalByteDownload = 0;
    /**
     * Grows by each Drive file's fileSize once that file is written.
     */
    private long totalByteDownloaded = 0;
    private long totalByteCurrentFileDownload;
    /**
     * Denominator of the progress percentage; reloaded from preferences when it is zero or less.
     */
    private int totalFile;
    /**
     * Persisted after every increment under TOTAL_FILE_DOWNLOADED.
     */
    private int totalFileCompleted;//tong so file da download xong
    private RestoreListener restoreListener;
    private Context context;
    private int restoreState;
    private long lastIndexRestore = -2;
    /**
     * Volatile, so a cancel set on another thread is seen by the restore loop before its next
     * file.
     */
    private volatile boolean isCancel;

    public RestoreMediaMessage(Context context) {
        this.context = context;
        app = ApplicationController.self();
        executor = Executors.newSingleThreadExecutor();

        // The Drive helper is a shared singleton and is given this object's context.
        googleDriverServiceHelper = GoogleDriverServiceHelper.getInstance();
        googleDriverServiceHelper.setContext(context);
        messageBusiness = app.getMessageBusiness();
        mediaBackupDataSource = MediaBackupDataSource.getInstance(ApplicationController.self());
        reengMessageDataSource = ReengMessageDataSource.getInstance(ApplicationController.self());

        googleDriverServiceHelper = GoogleDriverServiceHelper.getInstance();
    }

    /**
     * onRestoreState gets 2 when finished or when there was nothing to do, 3 when offline and 4
     * when cancelled. onProgressRestore gets percent of files done.
     */
    public interface RestoreListener {
        default void onRestoreState(int state) {
        }

        default void onProgressRestore(float process) {
        }
    }

    public void setRestoreListener(RestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }


    /**
     * Expects setCurrentListDownload and calculateAndSaveTotalFileDownload to have run first. If
     * Drive cannot be loaded, it returns without sending any state.
     */
    public synchronized void restore() {
        // Clears an earlier cancel so this run can proceed.
        isCancel = false;
        if (!googleDriverServiceHelper.loadDriver()) {
            return;
        }
        if (currentListDownload == null || currentListDownload.isEmpty()) {
            Log.d(TAG, "no file driver to download");
            notifyState(2);
            return;
        }
        isRestoring = true;
        // A zero count, as in a fresh instance, falls back to the totals saved by an earlier run.
        if (totalFile <= 0) {
            totalFile = app.getPref().getInt(TOTAL_FILE_DOWNLOAD, 0);
        }
        if (totalFileCompleted <= 0) {
            totalFileCompleted = app.getPref().getInt(TOTAL_FILE_DOWNLOADED, 0);
        }
        // Sends the starting percentage; for example 3 of 10 files done gives 30.0.
        notifyProgress();
        // Walking down from the last index means removing entry i leaves entries 0..i-1 where they
        // were.
        for (int i = currentListDownload.size() - 1; i >= 0; i--) {
            // Read again on each pass because setCancel sets the field to null from another
            // thread.
            List<MediaBackupModel> list = currentListDownload;
            if (isCancel || list == null) {
                isRestoring = false;
                notifyState(4);
                return;
            }
            MediaBackupModel mediaBackupModel = list.get(i);
            // Type 1 entries live on Drive; every other type goes through downloadByMocha.
            if (mediaBackupModel.type == 1) {
                try {
                    // A name whose MIME type is not found yields a null path. new File(null) then
                    // throws NullPointerException, which the catch below handles like a download
                    // error.
                    String filePath = getFilePathForRestore(mediaBackupModel.path);
                    File mFile = new File(filePath);
                    if (!mFile.exists()) {
                        mFile.createNewFile();
                    }
                    totalByteCurrentFileDownload = 0;
                    // The file counts as written once this call returns; its progress callback is
                    // ignored.
                    googleDriverServiceHelper.download(mediaBackupModel.fileId, filePath,
                            new GoogleDriverServiceHelper.DriverCallBack() {

                                @Override
                                public void onProgress(double progress) {
                                }
                            });
                    Log.d(TAG, "download completed file: " + mediaBackupModel.path);
                    totalByteDownloaded += mediaBackupModel.fileSize;
                    totalByteCurrentFileDownload = 0;
                    totalFileCompleted++;
                    app.getPref().edit().putInt(TOTAL_FILE_DOWNLOADED, totalFileCompleted).apply();
                    // The record leaves the table and the list, then the message is pointed at the
                    // new local path.
                    mediaBackupDataSource.delete(mediaBackupModel);
                    if (currentListDownload != null) {
                        currentListDownload.remove(i);
                    }
                    messageBusiness.messageRestoreSuccess(mediaBackupModel.threadId, mediaBackupModel.packId, filePath);
                    if (!isCancel) {
                        notifyProgress();
                    }
                } catch (Exception e) {
                    // Online, the error is charged to this file: it is dropped and counted as done
                    // so the loop goes on. Offline, the loop stops with state 3 and keeps this
                    // record and the rest of the list.
                    totalByteCurrentFileDownload = 0;
                    if (NetworkHelper.isConnectInternet(context)) {
                        if (currentListDownload != null) {
                            currentListDownload.remove(i);
                        }
                        totalFileCompleted++;
                        app.getPref().edit().putInt(TOTAL_FILE_DOWNLOADED, totalFileCompleted).apply();
                        //xoa trong table
                        mediaBackupDataSource.delete(mediaBackupModel);
                        Log.e(TAG, "download file failure " + mediaBackupModel.path);
                    } else {
                        isRestoring = false;
                        notifyState(3);
                        return;
                    }
                }
            } else {
                // The outcome arrives through the DownloadListener callbacks in downloadByMocha;
                // the entry is not removed in this loop.
                downloadByMocha(mediaBackupModel, i);
            }
        }
        Log.d(TAG, "download completed all file");
        isRestoring = false;
        // Once cleared, any later index removal in a Mocha callback meets its try or size guard.
        if (currentListDownload != null) {
            currentListDownload.clear();
        }
        // A cancel that comes after the last file suppresses the final state.
        if (!isCancel) {
            notifyState(2);
        }
    }


    /**
     * Looks for the message in memory by thread and packet id, then in the database by packet id.
     * If neither has it, nothing is downloaded and the record stays in the list and table,
     * uncounted.
     */
    private void downloadByMocha(MediaBackupModel mediaBackupModel, int index) {
        ReengMessage message = messageBusiness.findMessageByThreadIdAndPackId(mediaBackupModel.threadId, mediaBackupModel.packId);
        if (message == null) {
            message = reengMessageDataSource.findMessageInDBByPacketId(mediaBackupModel.packId);
        }
        if (message != null) {
            Log.e("DEBUG", "start restore by mocha");
            app.getTransferFileBusiness().downloadFileMessageWithListener(message, new DownloadListener() {
                @Override
                public void onDownloadStarted(DownloadRequest request) {

                }

                @Override
                public void onDownloadComplete(final DownloadRequest request) {
                    Object container = request.getContainer();
                    if (currentListDownload != null) {
                        try {
                            // The index is the one captured when the download began; the try
                            // absorbs removal from a list that has since shrunk or been cleared.
                            currentListDownload.remove(index);
                        } catch (Exception e) {
                        }
                    }
                    totalFileCompleted++;
                    app.getPref().edit().putInt(TOTAL_FILE_DOWNLOADED, totalFileCompleted).apply();
                    if (!isCancel) {
                        notifyProgress();
                    }
                    if (container instanceof ReengMessage) {
                        app.logDebugContent("onDownloadComplete " + ((ReengMessage) container).getPacketId());
                        final ReengMessage rMessage = (ReengMessage) container;
                        rMessage.setPlaying(false);
                        rMessage.setFilePath(request.getFilePath());
                        // Status is left as is only for sent images that already have a file id
                        // and a direct link. A received image becomes received only if its file
                        // holds more than one byte, otherwise it gets status 2. Any other message
                        // gets status 4.
                        if (!(rMessage.getDirection() == ReengMessageConstant.Direction.send &&
                                rMessage.getMessageType() == ReengMessageConstant.MessageType.image &&
                                !TextUtils.isEmpty(rMessage.getFileId()) &&
                                !TextUtils.isEmpty(rMessage.getDirectLinkMedia()))) {
                            if (rMessage.getMessageType() == ReengMessageConstant.MessageType.image
                                    && rMessage.getDirection() == ReengMessageConstant.Direction.received) {
                                File file = new File(request.getFilePath());
                                if (file.exists() && file.length() > 1) {
                                    rMessage.setStatus(ReengMessageConstant.STATUS_RECEIVED);
                                } else {
                                    rMessage.setStatus(2);
                                }
                            } else {
                                rMessage.setStatus(4);
                            }
                        }
                        // The gallery is refreshed only when the show-media setting is on.
                        if (SettingBusiness.getInstance(app).getPrefShowMedia()) {
                            FileHelper.refreshGallery(app, request.getFilePath());
                        }
                        if (rMessage.getMessageType() == ReengMessageConstant.MessageType.shareVideo) {
                            rMessage.setVideoContentUri(FileHelper.getVideoContentUri(app, request.getFilePath()));
                            final Uri scanFileUri = FileHelper.addVideo(request.getFilePath(), app, rMessage.getDuration());
                            // The media-scan broadcast is posted to the main-thread handler.
                            ApplicationController.self().getHandlerMainThread().post(() -> {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(scanFileUri);
                                app.sendBroadcast(intent);
                            });
                        }
                        messageBusiness.updateAllFieldsOfMessage(rMessage);
                        messageBusiness.notifyChangeStateIOMessage(rMessage);
                        // Logs timeExecute and the milliseconds elapsed since it, with a success
                        // state and the packet id.
                        LogKQIHelper.getInstance(app).saveLogKQI("DOWNLOAD_IMAGE_CHAT",
                                String.valueOf(request.timeExecute),
                                String.valueOf(System.currentTimeMillis() - request.timeExecute),
                                Constants.LogKQI.StateKQI.SUCCESS.getValue() + "|" + rMessage.getPacketId());

                        // The pending record is replaced by a type 0 record that holds the
                        // restored file path and the message's thread id.
                        mediaBackupDataSource.delete(mediaBackupModel.packId);
                        MediaBackupModel backupModel = new MediaBackupModel(rMessage.getFilePath(), rMessage.getPacketId());
                        backupModel.threadId = rMessage.getThreadId();
                        backupModel.type = 0;
                        mediaBackupDataSource.addMediaBackupModel(backupModel);
                    } else {
                        Log.e(TAG, "download success not message file");
                    }
                    // Global download listeners are told on the main thread.
                    ApplicationController.self().getHandlerMainThread().post(() -> ListenerHelper.getInstance().onDownloadComplete(request));
                }

                @Override
                public void onProgress(DownloadRequest request, long total, long current, final int percentage) {

                }

                @Override
                public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMsg) {
                    Log.e(TAG, "restore file by server mocha error = " + errorMsg);
                    // Offline, this marks the restore stopped and reports state 3, leaving the
                    // record in place.
                    if (!NetworkHelper.isConnectInternet(context)) {
                        isRestoring = false;
                        notifyState(3);
                        return;
                    }
                    totalFileCompleted++;
                    app.getPref().edit().putInt(TOTAL_FILE_DOWNLOADED, totalFileCompleted).apply();
                    //xoa trong bang backup
                    if (currentListDownload != null && index < currentListDownload.size()) {
                        currentListDownload.remove(index);
                    }
                    mediaBackupDataSource.delete(mediaBackupModel);
                }
            });
        }
    }


    //luu vao thu muc images, videos,
    private String getFilePathForRestore(String path) {

        // Chooses a folder from the MIME type: names with an image type go under
        // REENG_STORAGE_FOLDER + "/MyID Images", audio under "/.Voicemails", video under "/MyID
        // Videos", and anything else under FILE_DOCUMENT_MOCHA. The path is then appended after a
        // slash. Returns null when no type is found.
        String mineTypeFile = FileHelper.getMimeTypeFromName(path);
        if (mineTypeFile != null && !mineTypeFile.isEmpty()) {
            StringBuilder filePath = new StringBuilder();
            if (mineTypeFile.contains("image")) {
                filePath.append(Config.Storage.REENG_STORAGE_FOLDER);
                filePath.append("/MyID Images");
            } else if (mineTypeFile.contains("audio")) {
                filePath.append(Config.Storage.REENG_STORAGE_FOLDER);
                filePath.append("/.Voicemails");
            } else if (mineTypeFile.contains("video")) {
                filePath.append(Config.Storage.REENG_STORAGE_FOLDER);
                filePath.append("/MyID Videos");
            } else {
                filePath.append(Config.Storage.FILE_DOCUMENT_MOCHA);
            }
            filePath.append("/");
            filePath.append(path);

            return filePath.toString();
        } else {
            return null;
        }
    }


    /**
     * Stores the number of files, which is the progress denominator. Call
     * it after setCurrentListDownload.
     */
    public void calculateAndSaveTotalFileDownload() {

        // With a null list nothing changes; otherwise the completed count is reset to zero both in
        // memory and in preferences.
        if (currentListDownload != null) {
            totalFile = currentListDownload.size();
            app.getPref().edit().putInt(TOTAL_FILE_DOWNLOAD, totalFile).apply();
            totalFileCompleted = 0;
            app.getPref().edit().putInt(TOTAL_FILE_DOWNLOADED, 0).apply();
        }
    }

    public void setCurrentListDownload(List<MediaBackupModel> currentListDownload) {
        this.currentListDownload = currentListDownload;
    }

    /**
     * Empties the pending list and zeroes the stored byte totals; the file counts in preferences
     * are kept.
     */
    public void release() {
        if (currentListDownload != null) {
            currentListDownload.clear();
        }
        app.getPref().edit().putLong(TOTAL_BYTE_DOWNLOAD_KEY, 0).apply();
        app.getPref().edit().putLong(TOTAL_BYTE_DOWNLOADED_KEY, 0).apply();
    }

    public boolean isCancel() {
        return isCancel;
    }

    /**
     * Setting the list to null makes the restore loop stop on its next pass with state 4, and it
     * silences notifyProgress from now on.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
        isRestoring = false;
        currentListDownload = null;
    }

    public boolean isRestoring() {
        return isRestoring;
    }

    //cap nhat ti le phan tram
    private void notifyProgress() {
        if (!isCancel) {
            if (restoreListener != null) {
                // Float division: with totalFile 0 this yields NaN when nothing is done, or
                // Infinity otherwise, instead of throwing.
                restoreListener.onProgressRestore(totalFileCompleted * 100.0F / totalFile);
            }
        }
    }

    private void notifyState(int state) {
        if (restoreListener != null) {
            restoreListener.onRestoreState(state);
        }
    }

    /**
     * False once setCancel has set the list to null or release has emptied it.
     */
    public boolean isHasFileRestore() {
        return currentListDownload != null && !currentListDownload.isEmpty();
    }

    public void checkResume() {
    }


}
