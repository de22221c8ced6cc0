/*
 * Tests the draggable image picker and its album loader against a fake media store. Pictures is
 * registered under MediaStore.AUTHORITY and answers every query with the rows in its static list,
 * and the test writes real 8x8 PNG files for the paths in those rows. The picker is attached to a
 * RelativeLayout with a parent height and a collapsed height, then bound to albums. idle advances
 * the looper clock one second so that slide animations settle before state and position are read.
 */
package com.jalrolix.mocha.ui.draggableselectchatimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.draggableselectchatimage.Utils;
import com.jalrolix.mocha.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {

    /** The device's media store: the pictures that the test made, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that rows filled in by the test are seen by the provider instance Robolectric
         * creates. The list outlives single tests, which is why the test clears it first.
         */
        public static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores selection and sort and returns every row in insertion order. Each row must have
         * one value per projected column; the rows here hold two, a file path and an album name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes an 8x8 PNG of one colour into the activity's files folder and returns its absolute
     * path for use as a media row.
     */
    private static String picture(Activity activity, String name, int color) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A draggable picker added to a screen 1600 px high, collapsed at 600 px. */
    private static SelectMultipleImageFrameLayout draggablePicker() {
        // With a parent height of 1600 and a collapsed height of 600, the collapsed sheet sits at
        // y = 1600 - 600 = 1000, and the hidden sheet at y = 1600.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        SelectMultipleImageFrameLayout picker = new SelectMultipleImageFrameLayout(activity);
        picker.setHeightParent(1600f);
        picker.setDraggable(true);
        picker.add(600f, root);
        return picker;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void picksImagesOfTheMediaStoreInOrderAndSwitchesAlbum() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pictures.rows.clear();
        Pictures.rows.add(new String[]{picture(activity, "a.png", 0xFFFF0000), "Camera"});
        Pictures.rows.add(new String[]{picture(activity, "b.png", 0xFF00FF00), "Download"});
        Pictures.rows.add(new String[]{picture(activity, "c.png", 0xFF0000FF), "Camera"});
        // The provider is registered only after its rows exist, so the first query already sees
        // all three.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        List<Album> albums = Album.loadImages(activity);
        // Three rows group into two albums: Camera holding a and c, and Download holding b. Camera
        // comes first.
        assertEquals(2, albums.size());
        assertEquals("Camera", albums.get(0).getName());
        assertEquals(2, albums.get(0).getListFileMedia().size());

        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        List<Integer> states = new ArrayList<>();
        SelectMultipleImageFrameLayout picker = new SelectMultipleImageFrameLayout(activity);
        picker.setSelectImageDelegate(new SelectMultipleImageFrameLayout.SelectImageDelegate() {
            @Override public void onSlideSelectImage(int offset) { }
            @Override public void onStateSelectImageChange(int state) { states.add(state); }
            @Override public void closeSelectImage() { }
            @Override public void onSendImage() { }
        });
        picker.setHeightParent(1600f);
        picker.add(600f, root);
        picker.bindListAlbum(albums);
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_COLLAPSE, picker.getState());
        // 1600 - 600 = 1000, the collapsed position.
        assertEquals(1000f, picker.getY(), 0.5f);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tvAlbum)).getText().toString());

        RecyclerView grid = (RecyclerView) picker.getChildAt(0);
        FileMedia first = albums.get(0).getListFileMedia().get(0);
        FileMedia second = albums.get(0).getListFileMedia().get(1);
        // Tapping position 1 and then position 0 numbers the picks in tap order, 1 and 2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, second.getIndexSelect());
        assertEquals(2, first.getIndexSelect());
        TextView badge = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtIndex);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Taking the first pick back moves the later one up.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Once the earlier pick is deselected, the remaining pick moves from index 2 to index 1.
        assertFalse(second.isSelect());
        assertEquals(1, first.getIndexSelect());

        picker.findViewById(R.id.layoutSwitchAlbum).performClick();
        idle();
        RecyclerView albumList = picker.findViewById(R.id.rvAlbum);
        assertEquals(View.VISIBLE, albumList.getVisibility());
        // Album row 1 is Download, so the grid then holds its single picture and the album list
        // closes.
        albumList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("Download", ((TextView) picker.findViewById(R.id.tvAlbum)).getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, albumList.getVisibility());

        picker.findViewById(R.id.tvCancelSelectImage).performClick();
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_HIDDEN, picker.getState());
        // Hidden means pushed fully down to the parent height, 1600.
        assertEquals(1600f, picker.getY(), 0.5f);
        assertEquals(Integer.valueOf(SelectMultipleImageFrameLayout.STATE_HIDDEN), states.get(states.size() - 1));
        // Nothing is left to close once hidden, so back is not consumed.
        assertFalse(picker.onBackPress());
    }

    @Test
    public void backClosesTheAlbumListThenCollapsesThenHides() throws Exception {
        SelectMultipleImageFrameLayout picker = draggablePicker();
        Activity activity = (Activity) picker.getContext();
        List<FileMedia> files = new ArrayList<>();
        files.add(new FileMedia(picture(activity, "d.png", 0xFF888888), 1, null));
        List<Album> albums = new ArrayList<>();
        albums.add(new Album("Camera", files));
        picker.bindListAlbum(albums);
        picker.expand();
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_EXPANDED, picker.getState());
        picker.findViewById(R.id.layoutSwitchAlbum).performClick();

        // Back closes things one level at a time: first the album list, leaving the sheet
        // expanded, then it collapses the sheet, then it hides it, and finally it returns false.
        assertTrue(picker.onBackPress());
        assertEquals(View.GONE, picker.findViewById(R.id.rvAlbum).getVisibility());
        assertEquals(SelectMultipleImageFrameLayout.STATE_EXPANDED, picker.getState());
        assertTrue(picker.onBackPress());
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_COLLAPSE, picker.getState());
        // A swipe down on the collapsed sheet leaves it collapsed.
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // Each event is at x 20 with y taken from the pair: down at 50, then moves to 200 and
            // 300, then up at 300. That is a 250 px drag downward.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 20, at[1], 0));
        }
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_COLLAPSE, picker.getState());
        assertTrue(picker.onBackPress());
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_HIDDEN, picker.getState());
        assertFalse(picker.onBackPress());
    }

    @Test
    public void showKeepsADraggableSheetFullHeight() {
        SelectMultipleImageFrameLayout picker = draggablePicker();
        picker.bindListAlbum(new ArrayList<>());
        idle();
        picker.show(100f);
        idle();
        // show(100f) leaves 100 px of the sheet visible above the bottom: 1600 - 100 = 1500.
        assertEquals(1500f, picker.getY(), 0.5f);
        picker.expand();
        idle();
        assertEquals(SelectMultipleImageFrameLayout.STATE_EXPANDED, picker.getState());
        // When expanded, a draggable sheet takes its parent's full height.
        assertEquals(((View) picker.getParent()).getHeight(), picker.getHeight());
    }

    @Test
    public void videoLengthShowsHoursOnlyWhenThereAreAny() {
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s. 65000 ms is 65 s, which is 1 min 5 s,
        // shown without an hour field.
        assertEquals("01:02:03", Utils.INSTANCE.getTimeString(3723000L));
        assertEquals("01:05", Utils.INSTANCE.getTimeString(65000L));
    }
}
