/*
 * Shows the device's pictures in a grid and keeps the ones the user ticks, in tick order.
 * asyncLoadAsset fills mImages on a worker thread and hands the result to the main thread. A grid
 * tap toggles an ImageInfo's selected flag and adds it to or drops it from mSelected, and the
 * adapter numbers each tick by its place there. Send, cancel and gallery pass the listener copies
 * of mSelected; send and cancel clear the ticks first through resetSelect.
 */
package com.jalrolix.mocha.ui.chatviews;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ImageLocalHolder;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.ui.draggableselectchatimage.Album;
import com.jalrolix.mocha.ui.draggableselectchatimage.FileMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The media sheet under a chat bar: the device's pictures in a grid (read in the background), a tap
 * ticks one; its bar sends the ticked ones, cancels, or opens the full gallery.
 */
public class ChatMediaView {
    public interface OnMediaListener {
        void onSendImageMessage(String filePath);

        void onSendVideo(ImageInfo imageInfo);

        void sendImages(ArrayList<ImageInfo> imageInfos);

        void cancelSendImages();

        void onOpenPreviewMedia();

        /** The gallery is asked for, with the pictures ticked so far. */
        default void newOpenPreviewMedia(List<ImageInfo> list) {
            onOpenPreviewMedia();
        }

        default void onEditImageMessage(String filePath) {
        }
    }

    protected final BaseSlidingFragmentActivity mActivity;
    protected final ViewGroup mRoot;
    protected final OnMediaListener mListener;
    private final View mActionBar;
    private final GridView mGrid;
    /**
     * Every picture shown, in grid order; changed only on the main thread.
     */
    private final ArrayList<ImageInfo> mImages = new ArrayList<>();
    /**
     * Ticked pictures in tick order; a picture's place here plus one is the number on its tick.
     */
    private final ArrayList<ImageInfo> mSelected = new ArrayList<>();
    private final MediaAdapter mAdapter = new MediaAdapter();

    public ChatMediaView(BaseSlidingFragmentActivity activity, ViewGroup root, OnMediaListener listener,
                         LayoutInflater inflater) {
        mActivity = activity;
        mRoot = root;
        mListener = listener;
        mActionBar = root.findViewById(R.id.layout_media_action);
        mGrid = root.findViewById(R.id.grid_media);
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Flag and list change together so the flag matches membership in mSelected; a second
            // tap on a ticked picture unticks it.
            ImageInfo info = mImages.get(position);
            info.setSelected(!info.isSelected());
            if (info.isSelected()) mSelected.add(info);
            else mSelected.remove(info);
            // Redraws every row because unticking one renumbers later ticks: A, B, C show 1, 2, 3,
            // and dropping A makes B 1 and C 2.
            mAdapter.notifyDataSetChanged();
        });
        root.findViewById(R.id.tv_media_send).setOnClickListener(v -> {
            if (mSelected.isEmpty()) return;
            // Copied first because resetSelect empties mSelected; the copy holds the same
            // ImageInfo objects, which reach the listener already unticked.
            ArrayList<ImageInfo> send = new ArrayList<>(mSelected);
            resetSelect();
            mListener.sendImages(send);
        });
        root.findViewById(R.id.tv_media_cancel).setOnClickListener(v -> {
            resetSelect();
            mListener.cancelSendImages();
        });
        root.findViewById(R.id.tv_media_gallery).setOnClickListener(v ->
                mListener.newOpenPreviewMedia(new ArrayList<>(mSelected)));
    }

    /** Reads the device's pictures in the background and shows them. */
    public void asyncLoadAsset() {
        Handler main = new Handler(Looper.getMainLooper());
        // Albums are read off the main thread into a local list that is swapped in only on the
        // main thread, so the adapter never sees a half-filled list.
        new Thread(() -> {
            ArrayList<ImageInfo> found = new ArrayList<>();
            for (Album album : ImageLocalHolder.getInstance().getAlbums(mActivity.getApplicationContext())) {
                for (FileMedia media : album.getListFileMedia()) found.add(new ImageInfo(media.getPath(), false));
            }
            main.post(() -> {
                mImages.clear();
                mImages.addAll(found);
                // Old ticks go with the old pictures; the new ImageInfo objects start unticked.
                mSelected.clear();
                mAdapter.notifyDataSetChanged();
            });
        }, "ChatMediaView").start();
    }

    public ArrayList<ImageInfo> getListImageSelect() {
        // A copy in tick order.
        return new ArrayList<>(mSelected);
    }

    /** offset: the sheet's slide, -1 hidden, 0 collapsed, 1 expanded: the bar fades as the sheet hides. */
    public void animateBottomSheetView(float offset) {
        // Example: offset -0.25 gives alpha 0.75, -1 or less gives 0, and any offset from 0 up
        // keeps the bar fully shown.
        mActionBar.setAlpha(offset < 0 ? Math.max(0f, 1f + offset) : 1f);
    }

    public void hideAction() {
        mActionBar.setVisibility(View.GONE);
    }

    public void visibleAction() {
        mActionBar.setVisibility(View.VISIBLE);
    }

    /** Keeps the bar inside the part of the sheet that shows when it is collapsed (peekHeight). */
    public void resetPositionAction(int peekHeight) {
        mActionBar.setTranslationY(0f);
        // A negative peek height is clamped to 0.
        mGrid.setMinimumHeight(Math.max(0, peekHeight));
    }

    public void resetSelect() {
        // Clears each picture's flag as well as the list, so a later tap ticks it again instead of
        // unticking it.
        for (ImageInfo info : mSelected) info.setSelected(false);
        mSelected.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void resetState() {
        resetSelect();
        visibleAction();
        mGrid.setSelection(0);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }

    private final class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_media, parent, false);
            ImageInfo info = mImages.get(position);
            ImageView image = view.findViewById(R.id.iv_media);
            TextView tick = view.findViewById(R.id.tv_media_tick);
            // Glide replaces any load still pending on a reused view, so an earlier row's picture
            // doesn't land here.
            Glide.with(image).load(info.getImagePath()).into(image);
            int index = mSelected.indexOf(info);
            tick.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            // A visible tick shows its 1-based place, e.g. index 0 shows "1".
            tick.setText(String.valueOf(index + 1));
            return view;
        }
    }
}
