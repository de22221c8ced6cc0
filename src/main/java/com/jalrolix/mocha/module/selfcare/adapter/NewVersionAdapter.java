/*
 * Shows a list of mixed objects as title and content rows, choosing the holder from the item's
 * type string. getItemViewType maps NewVersionModel items to TYPE_TITLE or TYPE_CONTENT, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder passes the item and its
 * position to the holder's bindData.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.adapter.viewHolder.ContentVersionHolder;
import com.jalrolix.mocha.module.selfcare.adapter.viewHolder.TitleVersionHolder;
import com.jalrolix.mocha.module.selfcare.model.NewVersionModel;

public class NewVersionAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {

    /**
     * These are final fields set from constants, which is why they can serve as case labels in
     * onCreateViewHolder.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;

    public NewVersionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof NewVersionModel) {
            NewVersionModel model = (NewVersionModel) object;
            if (model.getType().equals("title")) {
                return TYPE_TITLE;
            } else if (model.getType().equals("content")) {
                return TYPE_CONTENT;
            }
        }
        // Any other object, or a model whose type is neither title nor content, maps to -1, and
        // onCreateViewHolder turns that into an EmptyHolder.
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleVersionHolder(layoutInflater.inflate(R.layout.holder_item_title_vesion, parent, false), activity);
            case TYPE_CONTENT:
                return new ContentVersionHolder(layoutInflater.inflate(R.layout.holder_item_content_vesion, parent, false), activity);
            default:
                return new BaseAdapter.EmptyHolder(layoutInflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }
}
