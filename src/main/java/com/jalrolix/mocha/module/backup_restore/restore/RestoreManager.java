/*
 * Restores message history from a server backup and passes the results on to UI listeners.
 * checkRestore runs on the application executor and uses two preference flags to choose one of
 * three paths: ask the server for backup info, resume from the backup response cached in
 * preferences, or finish at once with an empty completion. The download and import go to
 * DBImporter with this singleton as its progress listener, so DBImporter callbacks arrive here and
 * become listener state changes. The static isRestore flag is raised at start and cleared on
 * completion or failure, and completion also clears the cached backup.
 */
package com.jalrolix.mocha.module.backup_restore.restore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.file.FileApiImpl;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.backup_restore.RestoreModel;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

/**
 * Singleton that turns DBImporter events into listener states: 0 when a restore starts, 1 when it
 * completes, 2 when it fails. Adding and removing a listener lock the list, and the completion,
 * told on the executor thread, goes through a copy of it. The start and fail loops walk the list
 * itself, so adding or removing one during them throws ConcurrentModificationException.
 */
public class RestoreManager implements DBImporter.RestoreProgressListener {

    /**
     * Created lazily in getInstance; that method is synchronized, so concurrent first calls share
     * one instance.
     */
    private static RestoreManager instance;
    /**
     * Static and shared process-wide: true from a restore start or the resume path until
     * onRestoreComplete or onRestoreFail.
     */
    private static boolean isRestore;
    /**
     * Its own monitor guards add, remove and the snapshot taken on completion.
     */
    private ArrayList<RestoreListener> listeners;


    /**
     * Both callbacks default to no-ops, so a screen overrides only the one it needs.
     */
    public interface RestoreListener {
        default void onRestoreProgress(int progress) {
        }

        default void onRestoreStateChange(int state) {
        }
    }

    private RestoreManager() {
        listeners = new ArrayList<>();
    }

    public static synchronized RestoreManager getInstance() {
        if (instance == null) {
            instance = new RestoreManager();
        }
        return instance;
    }

    public void addListener(RestoreListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(RestoreListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * Calls each registered listener in registration order, on the caller's thread.
     */
    public void notifyRestoreProgress(int progress) {
        for (RestoreListener listener : listeners) {
            listener.onRestoreProgress(progress);


        }
    }

    /**
     * Returns at once and does all work on the executor. On the first run (call_api_restore false)
     * it asks the server only if BackupPassedRestorePhase is set, otherwise it completes empty. On
     * later runs it resumes from PREF_HAS_BACKUP for a valid non-anonymous account while
     * DBImporter is idle.
     */
    public void checkRestore(ApplicationController applicationController) {
        Log.d("DEBUG RESTORE", "checkRestore");

        applicationController.getExecutorService().execute(() -> {
            boolean callApiBackup = applicationController.getPref().getBoolean("call_api_restore", false);
            if (!callApiBackup) {
                boolean isRestoreLogin = applicationController.getPref().getBoolean("BackupPassedRestorePhase", false);
                if (isRestoreLogin) {
                    ApplicationController.self().logDebugContent("checkTokenAuth success");
                    ApplicationController.self().logDebugContent("get backup file");
                    Log.d("DEBUG RESTORE", "start call api backup");
                    // Inside this anonymous callback `this` is the callback itself, which is why
                    // the restore below passes RestoreManager.this as the DBImporter listener.
                    getBackupFileInfo(new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            try {
                                Log.d("DEBUG RESTORE", "call api backup success " + response);
                                ApplicationController.self().logDebugContent("get backup file success");
                                // Written before parsing, so even an unparsable response sends
                                // later runs down the resume branch.
                                applicationController.getPref().edit().putBoolean("call_api_restore", true).apply();
                                Gson gson = new Gson();
                                RestoreModel restoreModel = gson.fromJson(response, RestoreModel.class);
                                // Only the first file in the list is restored; a missing or empty
                                // list ends as a zero-count completion.
                                if (restoreModel != null && restoreModel.getLstFile() != null && !restoreModel.getLstFile().isEmpty()) {
                                    RestoreModel.FileInfo fileInfo = restoreModel.getLstFile().get(0);
                                    // Cached so a later checkRestore can restart from this
                                    // response without calling the server again.
                                    applicationController.getPref().edit().putString("PREF_HAS_BACKUP", response).apply();
                                    // The URL is the file domain, a slash, then the file path; for
                                    // domain D and path p it is D/p.
                                    restoreMessages(RestoreManager.this, UrlConfigHelper.getInstance(applicationController).getDomainFile() + "/" + fileInfo.getPath());
                                } else {
                                    onRestoreComplete(0, 0);
                                }
                            } catch (Exception e) {
                                // Parse errors and errors starting the restore are reported as
                                // completion (state 1), not failure.
                                onRestoreComplete(0, 0);
                                Log.d("DEBUG RESTORE", "call api failure " + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            super.onFailure(message);
                            Log.d("DEBUG RESTORE", "call api failure " + message);
                            ApplicationController.self().logDebugContent("get backup file onFailure " + message);
                            // call_api_restore stays false on server failure, so the next
                            // checkRestore asks the server again.
                            onRestoreComplete(0, 0);

                        }
                    });
                } else {
                    // With no backup phase passed, the server is never asked on later runs either.
                    applicationController.getPref().edit().putBoolean("call_api_restore", true).apply();
                    onRestoreComplete(0, 0);
                }
            } else {
                Log.d("DEBUG RESTORE", "call_api_restore true");
                // Inside the lambda `this` is the RestoreManager, so resume attempts through this
                // path run the isRunning check and the start under one lock.
                synchronized (this) {
                    if (applicationController.getReengAccountBusiness() != null
                            && !applicationController.getReengAccountBusiness().isAnonymousLogin()
                            && applicationController.getReengAccountBusiness().isValidAccount()
                            && !isRunning()) {
                        String hasBackupStr = applicationController.getPref().getString("PREF_HAS_BACKUP", "");
                        // onRestoreComplete writes an empty value here, so an empty value means
                        // nothing is pending and nothing happens.
                        if (!TextUtils.isEmpty(hasBackupStr)){
                            try {
                                // Raised before DBImporter starts, so isRestore() already reports
                                // true while the start is under way.
                                setRestoring(true);
                                Gson gson = new Gson();
                                RestoreModel restoreModel = gson.fromJson(hasBackupStr, RestoreModel.class);
                                if (restoreModel != null && restoreModel.getLstFile() != null && !restoreModel.getLstFile().isEmpty()) {
                                    RestoreModel.FileInfo fileInfo = restoreModel.getLstFile().get(0);
                                    restoreMessages(this, UrlConfigHelper.getInstance(applicationController).getDomainFile() + "/" + fileInfo.getPath());
                                }
                            } catch (Exception e) {
                                onRestoreComplete(0, 0);
                            }
                        }
                    }
                }


            }

        });
    }

    /**
     * Reads this class's own flag; isRunning asks DBImporter instead.
     */
    public static boolean isRestore() {
        return isRestore;
    }

    public static boolean isRunning() {
        return DBImporter.getInstance().isRunning();
    }



    public static void setRestoring(boolean isRestore) {
        RestoreManager.isRestore = isRestore;
    }

    public static void restoreMessages(DBImporter.RestoreProgressListener listener, String urlBackup) {
        DBImporter.getInstance().startRestore(listener, urlBackup);
    }



    public static void cancelRestore(){
        DBImporter.getInstance().cancelRestore();
    }

    /**
     * The server result reaches the given callback's onSuccess or onFailure.
     */
    public static void getBackupFileInfo(HttpCallBack callback) {
        FileApiImpl imp = new FileApiImpl();
        imp.getBackupInfo(callback);
    }



    public static void deleteBackupFileOnServer(String path) {
        FileApiImpl imp = new FileApiImpl();
        imp.deleteBackupFile(path);
    }


    public static long getAvailableInternalMemorySize(){
        return DBImporter.getAvailableInternalMemorySize();
    }


    @Override
    public void onStartRestore() {
        setRestoring(true);
        for (RestoreListener listener : listeners) {
            listener.onRestoreStateChange(0);
        }
    }

    @Override
    public void onRestoreComplete(int countMessages, int countThreads) {
        setRestoring(false);
        // Clears the cached backup so the resume path of a later checkRestore finds nothing to
        // restore.
        ApplicationController.self().getPref().edit().putString("PREF_HAS_BACKUP", "").apply();

        // Copying under the lock lets a listener add or remove itself from inside
        // onRestoreStateChange(1).
        ArrayList<RestoreListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (RestoreListener listener : snapshot) {
            listener.onRestoreStateChange(1);
        }
    }

    /**
     * Download events and progress from DBImporter are dropped here; listeners get only start,
     * complete and fail.
     */
    @Override
    public void onDowloadFail(String message) {
    }

    @Override
    public void onStartDownload() {
    }

    @Override
    public void onRestoreProgress(int progress) {
    }

    /**
     * Unlike completion, this keeps PREF_HAS_BACKUP, so a later checkRestore can try the same
     * backup again.
     */
    @Override
    public void onRestoreFail(String message) {
        setRestoring(false);
        for (RestoreListener listener : listeners) {
            listener.onRestoreStateChange(2);
        }
    }

    @Override
    public void onDownloadComplete() {
    }


    @Override
    public void onDownloadProgress(int progress) {

    }


}
