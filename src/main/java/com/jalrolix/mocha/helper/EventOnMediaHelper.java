package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.activity.OnMediaActivityNew;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu;

import android.content.Intent;

import java.util.ArrayList;
import com.jalrolix.mocha.restful.WSOnMedia;

/**
 * OnMedia actions started from a screen.
 */
public class EventOnMediaHelper {
    private final BaseSlidingFragmentActivity activity;

    public EventOnMediaHelper(BaseSlidingFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts a link to the user's OnMedia wall (a status with the link's preview, which the backend makes
     * from the link).
     */
    public void getPreviewUrl(String url, int gaCategoryId, int gaActionId, FeedModelOnMedia.ActionFrom from) {
        ApplicationController app = (ApplicationController) activity.getApplication();
        new WSOnMedia(app).logAppV6(url, "", null, FeedModelOnMedia.ActionLogApp.SHARE, "", "", "", null,
                response -> activity.showToast(R.string.onmedia_share_success),
                error -> activity.showToast(R.string.e601_error_but_undefined));
    }

    /**
     * The share menu of a feed: share it now on the user's wall (192), write a status with it (193), the users
     * who shared it (215); the pick goes to the listener with the feed.
     */
    public void showPopupContextMenuShare(FeedModelOnMedia feed, ClickListener.IconListener listener) {
        ArrayList<ItemContextMenu> items = new ArrayList<>();
        items.add(new ItemContextMenu(activity, activity.getString(R.string.onmedia_share_now), R.drawable.ic_bottom_send_msg, feed, 192));
        items.add(new ItemContextMenu(activity, activity.getString(R.string.onmedia_write_status), R.drawable.ic_bottom_write_status, feed, 193));
        items.add(new ItemContextMenu(activity, activity.getString(R.string.onmedia_title_user_share), R.drawable.ic_bottom_list_share, feed, 215));
        new BottomSheetMenu(activity, true).setListItem(items)
                .setListener((id, item) -> listener.onIconClickListener(null, item, id)).show();
    }

    /**
     * Opens the screen that posts a status with the content (shared to the user's wall with the status text).
     */
    public void navigateToPostOnMedia(BaseSlidingFragmentActivity from, FeedContent feedContent, String status,
                                      String rowId, boolean isEdit, FeedModelOnMedia.ActionFrom actionFrom) {
        Intent intent = new Intent(from, OnMediaActivityNew.class);
        intent.putExtra("type_fragment", OnMediaActivityNew.TYPE_WRITE_STATUS);
        intent.putExtra("data", feedContent.getUrl());
        intent.putExtra("content_data", feedContent);
        intent.putExtra("status", status);
        intent.putExtra("row_id", rowId);
        from.startActivity(intent);
    }
}
