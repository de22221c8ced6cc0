package com.jalrolix.mocha.module.backup_restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.module.backup_restore.restore.RestoreManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestoreManagerTest {
    private final ApplicationController app = ApplicationController.self();

    @Test
    public void afterLoginTheServersBackupIsRestoredIntoTheChats() throws Exception {
        signIn("0987654321", "sample-app-token");
        app.getPref().edit().putBoolean("BackupPassedRestorePhase", true).apply();
        List<Integer> states = new ArrayList<>();
        RestoreManager.RestoreListener listener = new RestoreManager.RestoreListener() {
            @Override
            public void onRestoreStateChange(int state) {
                states.add(state);
            }
        };
        RestoreManager.getInstance().addListener(listener);
        try {
            RestoreManager.getInstance().checkRestore(app);
            await(() -> states.contains(1) || states.contains(2));
            assertEquals(List.of(0, 1), states);

            ThreadMessage thread = app.getMessageBusiness().findExistingOrCreateNewThread("0912345678");
            List<ReengMessage> messages = app.getMessageBusiness().getMessagesOfThread(thread.getId());
            assertEquals(2, messages.size());
            assertEquals("Hi, are you coming today?", messages.get(0).getContent());
            assertEquals("", app.getPref().getString("PREF_HAS_BACKUP", null));

            // The server is asked once; a later check with nothing saved restores nothing again.
            states.clear();
            RestoreManager.getInstance().checkRestore(app);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(states.isEmpty());
            assertEquals(2, app.getMessageBusiness().getMessagesOfThread(thread.getId()).size());
        } finally {
            RestoreManager.getInstance().removeListener(listener);
        }
    }

    private void signIn(String phone, String token) {
        app.getReengAccountBusiness().createReengAccountBeforeLogin(app, phone, "MM");
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        account.setToken(token);
        account.setActive(true);
        app.getReengAccountBusiness().updateReengAccount(account);
    }

    interface Check {
        boolean done() throws Exception;
    }

    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
