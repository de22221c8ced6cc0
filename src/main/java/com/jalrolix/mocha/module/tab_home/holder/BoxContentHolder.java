package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;

/**
 * A content box of the home feed (video, news, film, music, live, short video): its title, and one
 * line per item. A tap on the box opens its first item through the listener's call for the box type.
 */
public class BoxContentHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TabHomeListener.OnAdapterClick listener;
    private final String type;
    private HomeContent data;

    public BoxContentHolder(@NonNull View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, String type) {
        super(view);
        this.listener = listener;
        this.type = type;
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        view.setOnClickListener(v -> openFirst());
    }

    @Override
    public void bindData(Object item, int position) {
        if (!(item instanceof HomeContent)) return;
        data = (HomeContent) item;
        tvTitle.setText(data.getTitle());
        StringBuilder lines = new StringBuilder();
        for (Content content : data.getListPlayHot()) {
            if (lines.length() > 0) lines.append('\n');
            lines.append(content.getName());
        }
        tvContent.setText(lines);
    }

    private void openFirst() {
        if (listener == null || data == null || data.getListPlayHot().isEmpty()) return;
        Content first = data.getListPlayHot().get(0);
        switch (type) {
            case "video": listener.onClickVideoItem(first); break;
            case "news": listener.onClickNewsItem(first); break;
            case "film": listener.onClickMovieItem(first); break;
            case "music": listener.onClickMusicItem(first); break;
            case "live": listener.onClickVideoLiveItem(first); break;
            case "short_video": listener.onClickShortVideoItem(first); break;
            default: break;
        }
    }
}
