/*
 * Items are the result groups of one search, held by BaseAdapter. A NotFound becomes the not-found
 * card, and anything else a box. Each box is built on bind: the group's lists are flattened into
 * rows, and a "view all" marker is appended for the kinds that have one. A new SearchDetailAdapter
 * then gets the rows, a kind number and the click listener, laid out across or down.
 */
package com.jalrolix.mocha.module.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.model.AppProvisional;
import com.jalrolix.mocha.module.search.model.ChatProvisional;
import com.jalrolix.mocha.module.search.model.LiveProvisional;
import com.jalrolix.mocha.module.search.model.MoviesProvisional;
import com.jalrolix.mocha.module.search.model.MusicProvisional;
import com.jalrolix.mocha.module.search.model.NotFound;
import com.jalrolix.mocha.module.search.model.PackageProvisional;
import com.jalrolix.mocha.module.search.model.VideoProvisional;
import com.jalrolix.mocha.module.search.model.VideoShortProvisional;
import com.jalrolix.mocha.module.search.model.ViewAllModel;
import com.jalrolix.mocha.module.search.model.VoucherProvisional;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions while typing: a box for each kind that found something (its title, its first
 * results in their own rows, and "view all" where that kind has a full tab), and a box for the
 * kind that found nothing.
 */
public class SearchAllAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    private static final int TYPE_BOX = 1;
    private static final int TYPE_NOT_FOUND = 2;
    /**
     * Passed to each box's inner adapter as the box is bound, so it must be set before the list
     * binds to reach those boxes.
     */
    private SearchAllListener.OnAdapterClick listener;

    public SearchAllAdapter(Activity activity) {
        super(activity);
    }

    public void setListener(SearchAllListener.OnAdapterClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the item's class decides, so any other class gets a box, even one bindData cannot
        // place.
        return getItem(position) instanceof NotFound ? TYPE_NOT_FOUND : TYPE_BOX;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOT_FOUND) {
            return new NotFoundHolder(layoutInflater.inflate(R.layout.holder_search_all_not_found, parent, false));
        }
        return new BoxHolder(layoutInflater.inflate(R.layout.holder_search_all_box, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }

    /**
     * Static because it needs nothing from the adapter.
     */
    static class NotFoundHolder extends ViewHolder {
        NotFoundHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Object item, int position) {
            NotFound notFound = (NotFound) item;
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(notFound.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_description)).setText(notFound.getMessage());
        }
    }

    /**
     * Inner so that each bind can reach the adapter's listener and activity.
     */
    class BoxHolder extends ViewHolder {
        private final TextView tvTitle;
        private final RecyclerView recyclerView;

        BoxHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.recycler_view);
        }

        @Override
        public void bindData(Object item, int position) {
            ArrayList<Object> rows = new ArrayList<>();
            int parentType;
            int title;
            boolean horizontal = false;
            // Each branch picks a kind number, a title, the orientation and the rows; the inner
            // adapter and its ViewAllModel share that number. Chat and app boxes have no "view
            // all".
            if (item instanceof ChatProvisional) {
                parentType = 1;
                title = R.string.search_tab_chat;
                add(rows, ((ChatProvisional) item).getListChat());
            } else if (item instanceof VideoProvisional && ((VideoProvisional) item).getVideos() != null) {
                parentType = 2;
                title = R.string.search_tab_video;
                horizontal = true;
                add(rows, ((VideoProvisional) item).getVideos());
                rows.add(new ViewAllModel(2));
            } else if (item instanceof VideoProvisional) {
                parentType = 6;
                title = R.string.search_tab_channel;
                horizontal = true;
                add(rows, ((VideoProvisional) item).getChannels());
                rows.add(new ViewAllModel(6));
            } else if (item instanceof VideoShortProvisional) {
                parentType = 12;
                title = R.string.search_tab_short_video;
                horizontal = true;
                add(rows, ((VideoShortProvisional) item).getVideos());
                rows.add(new ViewAllModel(12));
            } else if (item instanceof LiveProvisional) {
                parentType = 13;
                title = R.string.search_tab_live;
                horizontal = true;
                add(rows, ((LiveProvisional) item).liveModels);
                rows.add(new ViewAllModel(13));
            } else if (item instanceof MoviesProvisional) {
                parentType = 4;
                title = R.string.search_tab_movies;
                horizontal = true;
                add(rows, ((MoviesProvisional) item).getData());
                rows.add(new ViewAllModel(4));
            } else if (item instanceof MusicProvisional) {
                parentType = 5;
                title = R.string.search_tab_music;
                add(rows, ((MusicProvisional) item).getDataSong());
                add(rows, ((MusicProvisional) item).getDataMV());
                if (((MusicProvisional) item).getDataMV() != null) rows.add(new ViewAllModel(5));
            } else if (item instanceof PackageProvisional) {
                parentType = 9;
                title = R.string.search_tab_package;
                add(rows, ((PackageProvisional) item).getData());
                rows.add(new ViewAllModel(9));
            } else if (item instanceof VoucherProvisional) {
                parentType = 10;
                title = R.string.search_tab_voucher;
                add(rows, ((VoucherProvisional) item).getData());
                rows.add(new ViewAllModel(10));
            } else if (item instanceof AppProvisional) {
                parentType = 11;
                title = R.string.search_tab_app;
                add(rows, ((AppProvisional) item).getData());
            } else {
                // An unknown group leaves the holder's views as they were last bound.
                return;
            }
            tvTitle.setText(title);
            // A new inner adapter on each bind, so a recycled box never keeps another group's rows
            // or kind.
            SearchDetailAdapter adapter = new SearchDetailAdapter(activity);
            adapter.setParentType(parentType);
            adapter.setListener(listener);
            adapter.setItems(rows);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                    horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        private void add(ArrayList<Object> rows, List<?> items) {
            // A null list adds no rows, so a box can then hold only its "view all" row.
            if (items != null) rows.addAll(items);
        }
    }
}
