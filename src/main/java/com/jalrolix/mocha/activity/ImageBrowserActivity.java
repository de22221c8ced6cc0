package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.ui.draggableselectchatimage.Album;
import com.jalrolix.mocha.ui.draggableselectchatimage.FileMedia;
import com.jalrolix.mocha.ui.draggableselectchatimage.ImageAdapter;
import com.jalrolix.mocha.ui.draggableselectchatimage.SelectMultipleImageFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device's images (from the media store) in the chat's picker (SelectMultipleImageFrameLayout): its
 * albums, the picks numbered in tap order, one for "action.SIMPLE_PICK" or up to "max_images" for
 * "action.MULTIPLE_PICK", confirmed with the accept button; the picker's Cancel (or back) closes with nothing.
 * A picked background comes back as paths ("data", strings), other picks as ImageInfo ("data"), in tap order.
 */
public class ImageBrowserActivity extends BaseSlidingFragmentActivity {
    private List<Album> mAlbums;
    private SelectMultipleImageFrameLayout mPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multiple = "action.MULTIPLE_PICK".equals(getIntent().getStringExtra("param_action"));
        int max = multiple ? getIntent().getIntExtra("max_images", 1) : 1;
        // read anew: the picker marks its picks on these files
        mAlbums = Album.loadImages(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout sheet = new RelativeLayout(this);
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setId(R.id.image_browser_done);
        String accept = getIntent().getStringExtra("accept_text");
        done.setText(accept != null ? accept : getString(R.string.chat_send));
        done.setOnClickListener(v -> {
            if (!picks().isEmpty()) finishWithSelection();
        });
        root.addView(done);
        setContentView(root);

        float height = getResources().getDisplayMetrics().heightPixels;
        mPicker = new SelectMultipleImageFrameLayout(this);
        mPicker.setHeightParent(height);
        // full height and expanded: only a slide to the top moves the grid below the header (album, switch, Cancel);
        // before the delegate: expand() cancels add()'s slide, whose end, still hidden, would close the picker
        mPicker.setDraggable(true);
        mPicker.add(height / 2, sheet);
        mPicker.bindListAlbum(mAlbums);
        mPicker.expand();
        mPicker.setSelectImageDelegate(new SelectMultipleImageFrameLayout.SelectImageDelegate() {
            @Override
            public void onSlideSelectImage(int offset) {
            }

            @Override
            public void onStateSelectImageChange(int state) {
                if (state == SelectMultipleImageFrameLayout.STATE_HIDDEN) finish();
            }

            @Override
            public void closeSelectImage() {
                finish();
            }

            @Override
            public void onSendImage() {
                finishWithSelection();
            }
        });
        ((ImageAdapter) ((RecyclerView) mPicker.getChildAt(0)).getAdapter())
                .setCanPick(file -> file.isSelect() || picks().size() < max);
    }

    @Override
    public void onBackPressed() {
        if (!mPicker.onBackPress()) super.onBackPressed();
    }

    /** The picked files of every album, in the order they were tapped. */
    private List<FileMedia> picks() {
        List<FileMedia> picks = new ArrayList<>();
        for (Album album : mAlbums) {
            for (FileMedia media : album.getListFileMedia()) if (media.isSelect()) picks.add(media);
        }
        picks.sort((a, b) -> a.getIndexSelect() - b.getIndexSelect());
        return picks;
    }

    private void finishWithSelection() {
        Intent result = new Intent();
        if (getIntent().getBooleanExtra("pick_background", false)) {
            ArrayList<String> paths = new ArrayList<>();
            for (FileMedia media : picks()) paths.add(media.getPath());
            result.putStringArrayListExtra("data", paths);
        } else {
            ArrayList<ImageInfo> images = new ArrayList<>();
            for (FileMedia media : picks()) images.add(new ImageInfo(media.getPath(), false));
            result.putExtra("data", images);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
