package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.ImageLocalHolder;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.ui.draggableselectchatimage.Album;
import com.jalrolix.mocha.ui.draggableselectchatimage.FileMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device's images (from the media store): one at a tap ("action.SIMPLE_PICK") or up to "max_images"
 * checked then confirmed ("action.MULTIPLE_PICK"). A picked background comes back as paths ("data", strings),
 * other picks as ImageInfo ("data").
 */
public class ImageBrowserActivity extends BaseSlidingFragmentActivity {
    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multiple = "action.MULTIPLE_PICK".equals(getIntent().getStringExtra("param_action"));
        int max = getIntent().getIntExtra("max_images", 1);
        for (Album album : ImageLocalHolder.getInstance().getAlbums(this)) {
            for (FileMedia media : album.getListFileMedia()) mPaths.add(media.getPath());
        }
        ArrayList<String> preselected = getIntent().getStringArrayListExtra("list_image_selected");
        if (preselected != null) mSelected.addAll(preselected);
        GridView grid = new GridView(this);
        grid.setId(R.id.image_browser_grid);
        grid.setNumColumns(3);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImageBrowserActivity.this);
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.image_browser_cell)));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setAlpha(mSelected.contains(mPaths.get(position)) ? 0.5f : 1f);
                Glide.with(view).load(new File(mPaths.get(position))).into(view);
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = mPaths.get(position);
            if (!multiple) {
                mSelected.clear();
                mSelected.add(path);
                finishWithSelection();
            } else if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < max) {
                mSelected.add(path);
            }
            adapter.notifyDataSetChanged();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (multiple) {
            Button done = new Button(this);
            done.setId(R.id.image_browser_done);
            String accept = getIntent().getStringExtra("accept_text");
            done.setText(accept != null ? accept : getString(R.string.chat_send));
            done.setOnClickListener(v -> {
                if (!mSelected.isEmpty()) finishWithSelection();
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWithSelection() {
        Intent result = new Intent();
        if (getIntent().getBooleanExtra("pick_background", false)) {
            result.putStringArrayListExtra("data", mSelected);
        } else {
            ArrayList<ImageInfo> images = new ArrayList<>();
            for (String path : mSelected) images.add(new ImageInfo(path, false));
            result.putExtra("data", images);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
