/*
 * Checks TopUpDataManager's kept copy of the top-up detail by changing only shared preferences
 * between loads: first the access token, then the stored time of the last response. load turns the
 * callback into a blocking call that returns the response, or null if none arrives.
 */
package com.jalrolix.mocha.selfcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.selfcare.model.TopupDetailResponse;
import com.jalrolix.mocha.module.selfcare.utils.TopUpDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TopUpDetailTest {

    private static TopupDetailResponse load(TopUpDataManager manager) throws InterruptedException {
        AtomicReference<TopupDetailResponse> got = new AtomicReference<>();
        manager.getDetail(new ListenerRest<TopupDetailResponse>() {
            @Override
            public void onResponse(TopupDetailResponse response) {
                got.set(response);
            }
        });
        // About 3 s at most, 120 rounds of 25 ms, running main-looper tasks so the callback can
        // fire.
        for (int i = 0; i < 120 && got.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    /**
     * Top-up detail: the first call fetches the networks from the server; within ten
     * minutes the kept copy answers without the server; once stale it asks again, and a refused
     * call answers nothing.
     */
    @Test
    public void fetchesThenAnswersFromCacheUntilStale() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "sample-sc-token").commit();
        // All three loads go through this one manager, so its kept copy carries over between them.
        TopUpDataManager manager = TopUpDataManager.getInstance(app);

        TopupDetailResponse first = load(manager);
        assertEquals(3, first.getResult().getServices().size());
        assertEquals("mytel", first.getResult().getServices().get(0).getId());
        assertEquals(5.0, first.getResult().getServices().get(0).getDiscount(), 0);

        // With a revoked token a request would be refused, so getting back the very same object
        // (assertSame, not equals) shows the kept copy answered.
        app.getPref().edit().putString("SC_KEY_ACCESS_TOKEN", "revoked").commit();
        assertSame(first, load(manager));

        // 11 × 60 × 1000 = 660000 ms before now is past the ten-minute window, so this load asks
        // the server, whose refusal leaves null.
        app.getPref().edit().putLong(TopUpDataManager.TIME_RESPONSE_KEY, System.currentTimeMillis() - 11 * 60 * 1000).commit();
        assertNull(load(manager));
    }
}
