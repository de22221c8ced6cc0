/*
 * Keeps the last bound AnnouncementDetail. On a tap, it wraps that detail alone in a new
 * AnnouncementHome and reports it through onClickAnnouncement as index 0.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;

import java.util.ArrayList;

/** One announcement of a list: its text and button name; a tap opens it as the ticker does. */
public class AnnouncementHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvButton;
    private AnnouncementDetail data;

    public AnnouncementHolder(View itemView, Activity activity, TabHomeListener.OnAdapterClick listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvButton = itemView.findViewById(R.id.tv_view_all);
        itemView.setOnClickListener(v -> {
            // A tap before the first bind, or with no listener, does nothing.
            if (listener == null || data == null) return;
            AnnouncementHome one = new AnnouncementHome();
            one.setListAnnouncementDetail(new ArrayList<>());
            // The one-element list makes index 0 point at this holder's announcement, whatever its
            // position in the adapter.
            one.getListAnnouncementDetail().add(data);
            listener.onClickAnnouncement(one, 0, false);
        });
    }

    @Override
    public void bindData(Object item, int position) {
        // The item must be an AnnouncementDetail, or the cast throws.
        data = (AnnouncementDetail) item;
        tvTitle.setText(data.getContent());
        tvButton.setText(data.getButtonName());
    }
}
