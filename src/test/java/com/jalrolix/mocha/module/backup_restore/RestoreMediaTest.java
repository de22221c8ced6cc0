/*
 * Restores chat media from a Google Drive backup. A local Google account signs in silently, the
 * drive's "ChatMedia" folder is listed, a received image message is created for each file, and
 * matching MediaBackupModel entries go to RestoreMediaMessage. The restore listener adds states
 * and progress values to fields shared by both tests. The assertions show checkPermission
 * returning 2 with the drive scope and 1 without it. The second test also covers a device with no
 * network.
 */
package com.jalrolix.mocha.module.backup_restore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.services.drive.model.File;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.module.backup_restore.driver.GoogleDriverServiceHelper;
import com.jalrolix.mocha.module.backup_restore.restore_media.RestoreMediaMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoreMediaTest {
    /**
     * Used both for the AccountManager account and as the sign-in account name, so silentSignIn
     * finds the account.
     */
    private static final String EMAIL = "backup.user@example.com";
    private ApplicationController app;
    private final List<Integer> states = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();

    @Before
    public void setUp() {
        // initFolder is called before any restore writes into the storage folders.
        app = (ApplicationController) RuntimeEnvironment.getApplication();
        app.initFolder();
        shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
        // Clears the singleton's drive service, so none set by an earlier test carries over into
        // this test's checkPermission.
        GoogleDriverServiceHelper.getInstance().setDriveService(null);
    }

    /** The user signs in with the drive's app-data scope (the part of the backup screen, not in the build). */
    private void signIn() {
        GoogleSignIn.getClient(app, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestScopes(GoogleDriverServiceHelper.DRIVE_SCOPE).setAccountName(EMAIL).build()).silentSignIn();
    }

    /** The drive's files of the backup folder, each as the media of a received chat message. */
    private List<MediaBackupModel> backupOnTheDrive(GoogleDriverServiceHelper drive) throws Exception {
        String folder = drive.getOrCreateFolder("ChatMedia", false);
        List<MediaBackupModel> models = new ArrayList<>();
        for (File file : drive.queryAllFile(folder)) {
            ReengMessage message = new ReengMessage();
            message.setMessageType(ReengMessageConstant.MessageType.image);
            message.setFileName(file.getName());
            // The packet id "pk-" plus the file name matches the one given to the model below. The
            // idle runs queued work before the thread id is read.
            app.getMessageBusiness().onIncomingMessage("0900000037", "pk-" + file.getName(), message);
            shadowOf(Looper.getMainLooper()).idle();
            MediaBackupModel model = new MediaBackupModel(file.getName(), "pk-" + file.getName());
            model.type = 1;
            model.threadId = message.getThreadId();
            model.fileId = file.getId();
            model.fileSize = file.getSize();
            models.add(model);
        }
        return models;
    }

    private RestoreMediaMessage restorer(List<MediaBackupModel> models) {
        RestoreMediaMessage restore = new RestoreMediaMessage(app);
        restore.setRestoreListener(new RestoreMediaMessage.RestoreListener() {
            @Override
            public void onRestoreState(int state) {
                states.add(state);
            }

            @Override
            public void onProgressRestore(float process) {
                progress.add(process);
            }
        });
        restore.setCurrentListDownload(models);
        // The totals are computed from the list set on the line above, so the list has to be set
        // first.
        restore.calculateAndSaveTotalFileDownload();
        return restore;
    }

    @Test
    public void backupOnTheDriveIsListedAndRestoredToItsMessages() throws Exception {
        signIn();
        GoogleDriverServiceHelper drive = GoogleDriverServiceHelper.getInstance();
        drive.setContext(app);
        // 2: signed in with the drive scope.
        assertEquals(2, drive.checkPermission(true));
        List<MediaBackupModel> models = backupOnTheDrive(drive);
        // The folder lists the photo first and the text note second.
        assertEquals(List.of("photo_1.png", "note_1.txt"), List.of(models.get(0).path, models.get(1).path));
        long photoSize = models.get(0).fileSize;
        // A file no longer on the drive (the first one tried) is counted and dropped; the others come down.
        MediaBackupModel gone = new MediaBackupModel("lost.png", "pk-lost");
        gone.type = 1;
        gone.fileId = "no-such-file";
        models.add(gone);

        RestoreMediaMessage restore = restorer(models);
        restore.restore();
        // Exactly one state, 2, for the whole list. Progress still ends at 100 (within 0.01) even
        // though the missing file is counted.
        assertEquals(List.of(2), states);
        assertEquals(100f, progress.get(progress.size() - 1), 0.01f);
        // Once the missing file is dropped and the others are written, nothing is left to restore.
        assertFalse(restore.isHasFileRestore());

        java.io.File photo = new java.io.File(Config.Storage.REENG_STORAGE_FOLDER + "/MyID Images/photo_1.png");
        byte[] bytes = Files.readAllBytes(photo.toPath());
        assertEquals(photoSize, bytes.length);
        // The full size and the PNG signature show the photo's bytes were written whole, into the
        // images folder under the storage folder.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(bytes, 4));
        // The text note goes to the document folder rather than the images folder.
        assertTrue(new java.io.File(Config.Storage.FILE_DOCUMENT_MOCHA + "/note_1.txt").length() > 0);
        ReengMessage message = app.getMessageBusiness().getMessagesOfThread(
                app.getMessageBusiness().findExistingOrCreateNewThread("0900000037").getId()).get(0);
        // The received message now points at the restored file.
        assertEquals(photo.getPath(), message.getFilePath());
    }

    @Test
    public void withoutTheDriveScopeOrOfflineNothingIsLost() throws Exception {
        // Signed in without the drive's scope: no drive, the restore does not start.
        GoogleSignIn.getClient(app, new GoogleSignInOptions.Builder().requestEmail().setAccountName(EMAIL).build()).silentSignIn();
        GoogleDriverServiceHelper drive = GoogleDriverServiceHelper.getInstance();
        drive.setContext(app);
        assertEquals(1, drive.checkPermission(true));
        MediaBackupModel model = new MediaBackupModel("photo_1.png", "pk-1");
        model.type = 1;
        model.fileId = "df2";
        List<MediaBackupModel> models = new ArrayList<>(List.of(model));
        RestoreMediaMessage restore = restorer(models);
        restore.restore();
        // No state is reported and the model is kept for a later restore.
        assertTrue(states.isEmpty());
        assertTrue(restore.isHasFileRestore());

        // With the scope but offline: the restore stops (state 3) and keeps the file to restore.
        signIn();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityManager reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(2, drive.checkPermission(true));
        model.fileId = "no-such-file";
        restore.restore();
        // Only state 3, because the first half of the test reported nothing.
        assertEquals(List.of(3), states);
        assertTrue(restore.isHasFileRestore());
    }
}
