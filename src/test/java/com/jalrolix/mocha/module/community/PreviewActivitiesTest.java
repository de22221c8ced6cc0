/*
 * Drives the two full-screen preview activities under Robolectric; each is started by an intent
 * whose "DATA" extra carries the file URL. The image test checks that a null URL finishes the
 * screen during setup and that the back button finishes a loaded one. The video test fires the
 * VideoView's info and error listeners by hand. It then checks that the loading view, the
 * play/pause button and the error panel switch visibility in turn, ending with a tap on the error
 * panel that brings loading back.
 */
package com.jalrolix.mocha.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.community.activity.ImagePreviewActivity;
import com.jalrolix.mocha.module.community.activity.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A post's image or video opens full screen; a video that fails can be retried. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivitiesTest {
    /**
     * A loopback address; the test only compares this exact string with the URI the VideoView was
     * given.
     */
    private static final String URL = "http://127.0.0.1/community/file/7";

    /**
     * Both screens read the URL from the same "DATA" extra; passing null puts the key in with a
     * null value, which is how the image test reaches its early finish.
     */
    private static Intent intent(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DATA", url);
    }

    @Test
    public void imagePreviewClosesWithoutUrlAndOnBack() {
        // With a null URL the activity must already have called finish during setup, so
        // isFinishing is true before any interaction.
        assertTrue(Robolectric.buildActivity(ImagePreviewActivity.class, intent(ImagePreviewActivity.class, null)).setup().get().isFinishing());
        ImagePreviewActivity screen = Robolectric.buildActivity(ImagePreviewActivity.class, intent(ImagePreviewActivity.class, URL)).setup().get();
        assertFalse(screen.isFinishing());
        // Advances the shadow system clock by a second before tapping back, so the tap does not
        // land at the same clock instant as the launch.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPlaysItsUrlShowsErrorAndRetriesOnTap() {
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent(VideoPreviewActivity.class, URL)).setup().get();
        VideoView video = screen.findViewById(R.id.video_view);
        View loading = screen.findViewById(R.id.loading_view);
        View error = screen.findViewById(R.id.layout_error_detail);
        // The shadow records the URI string handed to the VideoView, so equality shows the
        // activity played exactly the intent's URL.
        assertEquals(URL, shadowOf(video).getVideoURIString());
        // Loading is still visible here because no rendering-start info has been delivered yet.
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The info listener is read by reflection from the VideoView's own field, while the error
        // listener below comes from the shadow.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        // A null player is passed, so the test relies on the listener acting on the what code
        // alone; rendering start should hide loading and show play/pause.
        info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_pause_play).getVisibility());

        // Simulates a playback failure through the listener the shadow captured; the error panel
        // must replace the loading view.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // Tapping the error panel retries; idling the main looper runs any posted work before the
        // panel and loading view are checked.
        error.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
