/*
 * Shows one home content box: the constructor picks the item adapter's row kind and the title's
 * tap action from the fixed type string, and each bind sets the title and swaps the adapter's
 * items. The bound HomeContent is kept in data so the title tap, wired once, reads the current
 * box's title.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.ContentAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;

import java.util.ArrayList;

/**
 * A content box of the home feed (video, news, film, music, live, short video): its title, and
 * its items in a horizontal list (ContentAdapter, in the box type's row kind; a live box shows its
 * flash items). A tap on an item opens it, on the title the whole box, through the listener.
 */
public class BoxContentHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final ContentAdapter adapter;
    /**
     * One of video, news, film, music, live or short_video for the calls below; any other string
     * sets no row kind and makes the title tap do nothing.
     */
    private final String type;
    private HomeContent data;

    public BoxContentHolder(@NonNull View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener, String type) {
        super(view);
        this.type = type;
        tvTitle = view.findViewById(R.id.tvTitle);
        adapter = new ContentAdapter(activity, listener);
        // Live boxes reuse the video row kind; for a known type exactly one of these flags is
        // true.
        adapter.setVideo("video".equals(type) || "live".equals(type));
        adapter.setNews("news".equals(type));
        adapter.setMovie("film".equals(type));
        adapter.setMusicPlaylist("music".equals(type));
        adapter.setShort("short_video".equals(type));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        tvTitle.setOnClickListener(v -> {
            // Taps before the first bind, or with no listener, are ignored.
            if (listener == null || data == null) return;
            switch (type) {
                case "video": listener.onClickTitleBoxVideo(data.getTitle()); break;
                case "news": listener.onClickTitleBoxNews(data.getTitle()); break;
                case "film": listener.onClickTitleBoxMovie(data.getTitle()); break;
                case "music": listener.onClickTitleBoxMusic(data.getTitle()); break;
                // Only the live call also receives the row's current adapter position.
                case "live": listener.onClickTitleBoxVideoLive(data.getTitle(), getBindingAdapterPosition()); break;
                case "short_video": listener.onClickTitleBoxShortVideo(data.getTitle()); break;
                default: break;
            }
        });
    }

    @Override
    public void bindData(Object item, int position) {
        // Other item kinds leave the previous box's title and items in place.
        if (!(item instanceof HomeContent)) return;
        data = (HomeContent) item;
        tvTitle.setText(data.getTitle());
        // Live boxes list their flash items and every other type its play items; the list is
        // copied before it goes to the adapter.
        adapter.setItems(new ArrayList<>("live".equals(type) ? data.getListFlashHot() : data.getListPlayHot()));
        adapter.notifyDataSetChanged();
    }
}
