/*
 * Follows a login into the server-side backup restore. The test logs in with a password, stores
 * the returned third-party token, and then runs the app's token check, whose success calls
 * RestoreManager.checkRestore. A listener on the RestoreManager singleton records each state it
 * reports. The test expects states 0 then 1, the restored messages in the thread, and no new
 * restore when checkRestore runs a second time. The listener is removed in finally so that later
 * tests on the same singleton do not get its callbacks.
 */
package com.jalrolix.mocha.module.backup_restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.auth.AuthRepository;
import com.jalrolix.mocha.module.backup_restore.restore.RestoreManager;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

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
        // States in the order the manager reported them.
        List<Integer> states = new ArrayList<>();
        RestoreManager.RestoreListener listener = new RestoreManager.RestoreListener() {
            @Override
            public void onRestoreStateChange(int state) {
                states.add(state);
            }
        };
        RestoreManager.getInstance().addListener(listener);
        try {
            // the user's login: the password at the account server, then the app's token check, after which the backup is checked
            // (the number of the second seeded backup: a token check renews the number's app token, which other tests fix)
            SCUtils.setCurrentPhoneNumber("0944300037");
            // blockingGet waits on this thread for the password login. The token is saved before
            // the token check below starts.
            SelfCareAccountApi.getInstant(app).saveThirdPartyToken(AuthRepository.getInstance(app)
                    .loginByPass("0944300037", "restore37").blockingGet().getResult().getThirdPartyToken());
            app.getReengAccountBusiness().checkAuthMocha(new LoginStateListener() {
                // The restore check starts only after the token check succeeds. On an error
                // nothing runs, states stays empty, and the await fails on time.
                public void onLoginSuccess(ReengAccount account) { RestoreManager.getInstance().checkRestore(app); }
                public void onLoginError(String error) { }
            });
            // The wait stops at state 1 or 2, but only the exact sequence [0, 1] passes.
            await(() -> states.contains(1) || states.contains(2));
            assertEquals(List.of(0, 1), states);

            ThreadMessage thread = app.getMessageBusiness().findExistingOrCreateNewThread("0912345678");
            List<ReengMessage> messages = app.getMessageBusiness().getMessagesOfThread(thread.getId());
            assertEquals(2, messages.size());
            assertEquals("Did the backup come back?", messages.get(0).getContent());
            // After the restore, the has-backup preference holds an empty string rather than being
            // absent.
            assertEquals("", app.getPref().getString("PREF_HAS_BACKUP", null));

            // The server is asked once; a later check with nothing saved restores nothing again.
            states.clear();
            RestoreManager.getInstance().checkRestore(app);
            // There is no condition to wait for here, so a fixed 300 ms and one idle give any
            // queued work time to report before the test checks that nothing did.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(states.isEmpty());
            assertEquals(2, app.getMessageBusiness().getMessagesOfThread(thread.getId()).size());
        } finally {
            RestoreManager.getInstance().removeListener(listener);
        }
    }

    /**
     * Like BooleanSupplier, but its check may throw.
     */
    interface Check {
        boolean done() throws Exception;
    }

    /**
     * The same 10-second poll as the other tests, idling the main looper every 20 ms.
     */
    private static void await(Check check) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!check.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", check.done());
    }
}
