/*
 * Shows a topic as one header row above its media rows, built on the base adapter's view types and
 * holders. Position 0 gets its own view type and a plain holder inflated here, and every other
 * position falls through to the base class, which builds a media row. The header reads the topic's
 * name and singer info when it binds. The expand flag set by the caller decides whether the info
 * shows.
 */
package com.jalrolix.mocha.module.keeng.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.Topic;

import java.util.List;

/**
 * A topic's media list under a header row (position 0) with the topic's name and, when expanded,
 * its singer info; the media of position p is the list's item p - 1.
 */
public class BaseAdapterHeaderTopic extends BaseAdapterRecyclerView {
    /**
     * Not one of the base class's special types, so only this class's onCreateViewHolder builds
     * the header.
     */
    private static final int TYPE_HEADER = 41;
    private final Topic topic;
    private final List<AllModel> datas;
    private boolean expand;

    public BaseAdapterHeaderTopic(Context context, Topic topic, List<AllModel> datas, String tag) {
        super(context, tag);
        this.topic = topic;
        this.datas = datas;
    }

    /**
     * Nothing is rebound here; the header shows the new state only at its next bind.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public AllModel getItem(int position) {
        // Example: with three items, position 3 gives datas.get(2), while position 0 (the header)
        // gives null.
        return datas != null && position >= 1 && position <= datas.size() ? datas.get(position - 1) : null;
    }

    @Override
    public int getItemCount() {
        // An empty or null list has no rows at all, not a lone header.
        return datas == null || datas.isEmpty() ? 0 : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 61 matches none of the base class's special types, so its onCreateViewHolder builds a
        // MediaHolder for every non-header row.
        return position == 0 ? TYPE_HEADER : 61;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_header_topic, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if (holder instanceof MediaHolder) {
            ((MediaHolder) holder).bind(mContext, getItem(position));
        } else if (topic != null) {
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(topic.getName());
            TextView info = holder.itemView.findViewById(R.id.tv_description);
            info.setText(topic.getSingerInfo());
            // The description is hidden unless the header is expanded and the topic has singer
            // info.
            info.setVisibility(expand && topic.getSingerInfo() != null ? View.VISIBLE : View.GONE);
        }
    }
}
