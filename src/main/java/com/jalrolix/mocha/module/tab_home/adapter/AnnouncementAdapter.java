/*
 * Feeds announcement rows to a RecyclerView, giving the first row a feature layout and every later
 * row a normal layout. getItemViewType picks the type from the position alone. onCreateViewHolder
 * inflates the matching holder with the activity and the click listener, and onBindViewHolder
 * passes the item and its position to the holder's bindData. The listener is read only when a
 * holder is created, so setListener must run before the list first lays out for holders to receive
 * it.
 */
package com.jalrolix.mocha.module.tab_home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementFeatureHolder;
import com.jalrolix.mocha.module.tab_home.holder.AnnouncementHolder;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

public class AnnouncementAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    /**
     * These codes are compared only inside this adapter; any other value reaching
     * onCreateViewHolder gets the empty holder.
     */
    final int TYPE_NORMAL = 1;
    final int TYPE_FEATURE = 2;

    private TabHomeListener.OnAdapterClick mListener;

    public AnnouncementAdapter(Activity act) {
        super(act);
    }

    public void setListener(TabHomeListener.OnAdapterClick listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_NORMAL:
                viewHolder = new AnnouncementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_item_announcement, parent, false), activity, mListener);
                break;
            case TYPE_FEATURE:
                viewHolder = new AnnouncementFeatureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_item_announcement_feature, parent, false), activity, mListener);
                break;
            default:
                // Any other view type code gets an empty holder, so this @NonNull method never
                // returns null.
                viewHolder = new EmptyHolder(layoutInflater, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = getItem(position);
        holder.bindData(item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position, not on the item: positions 0, 1, 2 give 2, 1, 1. Inserting
        // a row at the top therefore moves the feature layout onto the new item.
        return position == 0 ? TYPE_FEATURE : TYPE_NORMAL;
    }
}
