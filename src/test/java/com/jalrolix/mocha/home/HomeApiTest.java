/*
 * Calls the home tab's network APIs directly against the configured server, with no activity, and
 * checks the shape and order of what comes back. Feed records each success list delivered, so a
 * test can tell a cached answer, given during the call, from the fresh one that comes later. The
 * await helper idles the main looper until a condition holds. The tests cover the feed's item
 * order and its cache, a broken saved feed, and the account's home data and announcements.
 */
package com.jalrolix.mocha.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApi;
import com.jalrolix.mocha.module.selfcare.announcement.AnnouncementApiLister;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.network.TabHomeApi;
import com.jalrolix.mocha.app.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, then fails with
     * "no answer from the server" if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    /**
     * Each delivered list is appended in order, so answers.size() counts deliveries: 1 after
     * either a cached or a fresh answer, 2 after both. Only the latest error code is kept.
     */
    private static class Feed implements TabHomeListener.GetHomeCallback {
        final List<ArrayList<Object>> answers = new ArrayList<>();
        String error;

        @Override
        public void onGetDataSuccess(ArrayList<Object> contents) {
            answers.add(contents);
        }

        @Override
        public void onGetDataError(String errorCode) {
            error = errorCode;
        }
    }

    @Test
    public void feedComesAsBannerSliderThenHighlightsThenTitledBoxesAndIsCachedForTheNextFirstLoad() throws Exception {
        Feed feed = new Feed();
        // With true, a saved feed may be delivered during the call. The assertions here show none
        // before any answer has been saved.
        TabHomeApi.getInstance().getHomeV2(true, feed);
        // Checked at once after the call returns, before any looper idling, so only a delivery
        // made during the call could count.
        assertEquals("nothing cached before the first answer", 0, feed.answers.size());
        await(() -> feed.answers.size() == 1);

        // Expected order: item 0 is the banner slider (type 1) whose first media has type 0 and an
        // in-app link. Item 1 is the highlight row (type 21), item 2 a title and item 3 its video
        // row (type 26, media type 1).
        ArrayList<Object> items = feed.answers.get(0);
        HomeModel slider = (HomeModel) items.get(0);
        assertEquals(1, slider.type);
        MediaHomeModel banner = (MediaHomeModel) slider.datas.get(0);
        assertEquals(0, banner.type);
        assertTrue(banner.url.startsWith("mytel://"));
        assertEquals("the highlight sliders come next", 21, ((HomeModel) items.get(1)).type);
        TitleHome videos = (TitleHome) items.get(2);
        assertEquals("Hot videos", videos.title);
        HomeModel videoRow = (HomeModel) items.get(3);
        assertEquals(26, videoRow.type);
        assertEquals(1, ((MediaHomeModel) videoRow.datas.get(0)).type);
        // Counted from the end, so the check does not depend on how many boxes come in between.
        // The last title is a flash title and its row's first media has type -1.
        TitleHome live = (TitleHome) items.get(items.size() - 2);
        assertTrue("a live box's title is a flash title", live.isFlash);
        assertEquals(-1, ((MediaHomeModel) ((HomeModel) items.get(items.size() - 1)).datas.get(0)).type);

        Feed again = new Feed();
        // The first answer has been saved by now, so the saved feed is delivered during the call,
        // and the fresh answer later makes two.
        TabHomeApi.getInstance().getHomeV2(true, again);
        assertEquals("the saved feed is shown at once", 1, again.answers.size());
        await(() -> again.answers.size() == 2);
        Feed noCache = new Feed();
        // With false, nothing is delivered during the call, even though a feed is saved.
        TabHomeApi.getInstance().getHomeV2(false, noCache);
        assertEquals(0, noCache.answers.size());
    }

    @Test
    public void aBrokenSavedFeedIsDroppedAndTheFreshOneStillComes() throws Exception {
        // Saves, under the key the API reads its cache from, a feed that is valid JSON but carries
        // only an error code.
        ApplicationController.self().getPref().edit().putString(TabHomeApi.PREF_CACHE_HOME_V2, "{\"code\":500}").apply();
        Feed feed = new Feed();
        TabHomeApi.getInstance().getHomeV2(true, feed);
        // The broken saved feed gives no answer during the call, and it does not stop the fresh
        // fetch, whose first item is still the slider.
        assertEquals(0, feed.answers.size());
        await(() -> feed.answers.size() == 1);
        assertEquals(1, ((HomeModel) feed.answers.get(0).get(0)).type);
    }

    @Test
    public void homeDataAndAnnouncementsOfTheAccount() throws Exception {
        // One-element arrays let the anonymous callback hand its results out to the test, since
        // captured locals must stay effectively final.
        final NewHomeMytelModel[] home = new NewHomeMytelModel[1];
        final boolean[] completed = new boolean[1];
        TabHomeApi.getInstance().getNewHomeMytel(new ApiCallbackV2<NewHomeMytelModel>() {
            @Override
            public void onSuccess(String lastId, NewHomeMytelModel result) {
                home[0] = result;
            }

            @Override
            public void onError(String message) {
                // Any error answer fails the test from inside the callback.
                fail(message);
            }

            @Override
            public void onComplete() {
                completed[0] = true;
            }
        });
        await(() -> completed[0]);
        assertTrue(home[0].getSuccess());
        assertNotNull(home[0].getResult().getHomeApp());
        assertTrue("four shown, the rest behind more", home[0].getResult().getHomeApp().getApps().size() >= 8);

        final List<ArrayList<AnnouncementDetail>> got = new ArrayList<>();
        // The announcements come from a separate API built on the application context, whose
        // single callback gets the whole list.
        AnnouncementApi.getInstance(ApplicationController.self()).getAnnouncement(new AnnouncementApiLister() {
            @Override
            public void onDone(ArrayList<AnnouncementDetail> list) {
                got.add(list);
            }
        });
        await(() -> got.size() == 1);
        // The first announcement is a deep link with the in-app scheme and carries a non-null
        // contentMm.
        AnnouncementDetail first = got.get(0).get(0);
        assertEquals("DEEP_LINK", first.getTypeAnnouncement());
        assertTrue(first.getLink().startsWith("mytel://"));
        assertNotNull(first.contentMm);
    }
}
