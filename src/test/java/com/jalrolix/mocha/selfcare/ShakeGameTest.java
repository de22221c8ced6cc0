/*
 * Exercises ShakeGameApi against its server in one sequence whose order matters: turn count, a
 * shake, the history, the count again, then shakes until the server refuses. Each request goes
 * through call, which turns the listener-based API into a blocking call that returns whatever the
 * first callback hands over.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.module.selfcare.shakegame.api.ShakeGameApi;
import com.jalrolix.mocha.module.selfcare.shakegame.api.ShakeGameApiLister;
import com.jalrolix.mocha.module.selfcare.shakegame.model.GameModel;
import com.jalrolix.mocha.module.selfcare.shakegame.model.Prize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ShakeGameTest {

    /**
     * Each callback stores a different kind of value: the prize, the history list, the point count
     * alone (time and bounds are dropped), or "type:message" on failure.
     */
    private static Object call(Consumer<ShakeGameApiLister> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new ShakeGameApiLister() {
            @Override
            public void onShakeDone(Prize prize) {
                got.set(prize);
            }

            @Override
            public void onGetHistoryDone(ArrayList<GameModel> history) {
                got.set(history);
            }

            @Override
            public void onGetLuckyPointDone(int point, String currentTime, int minPoint, int maxPoint, boolean bigPrize) {
                got.set(point);
            }

            @Override
            public void onFail(int type, String message) {
                got.set(type + ":" + message);
            }
        });
        // At most 120 rounds of 25 ms, about 3 s, running main-looper tasks each round so
        // callbacks posted there can fire; returns null if none arrived.
        for (int i = 0; i < 120 && got.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    /**
     * The shake game's calls: each shake takes a turn and its prize heads the history;
     * with no turns left the server's refusal reaches the screen.
     */
    @Test
    public void shakeTakesATurnAndIsListedUntilNoTurnsLeft() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        ReengAccount account = new ReengAccount();
        account.setNumberJid("+959690000001");
        account.setToken("session");
        // The account's number and session token, and the self-care access token below, are stored
        // before the first request is made.
        app.getReengAccountBusiness().updateReengAccount(account);
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        ShakeGameApi api = ShakeGameApi.getInstance(app);

        assertEquals(3, call(api::getLuckyPoint));
        Prize prize = (Prize) call(api::doShake);
        @SuppressWarnings("unchecked")
        ArrayList<GameModel> history = (ArrayList<GameModel>) call(api::getHistory);
        assertEquals(1, history.size());
        assertEquals(prize.getName(), history.get(0).getValue());
        // One shake took one turn: 3 became 2.
        assertEquals(2, call(api::getLuckyPoint));

        // Two more shakes use the last two turns (2 to 1 to 0), so the fourth is refused with
        // failure type 1.
        call(api::doShake);
        call(api::doShake);
        assertEquals("1:No turns left", call(api::doShake));
    }
}
