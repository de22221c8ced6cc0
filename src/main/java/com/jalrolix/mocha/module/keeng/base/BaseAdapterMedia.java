/*
 * Maps each position straight to the item at the same index and binds it into the base class's
 * media rows.
 */
package com.jalrolix.mocha.module.keeng.base;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;

import java.util.List;

/** A list of media rows over a list of items kept by reference. */
public class BaseAdapterMedia extends BaseAdapterRecyclerView {
    protected List<AllModel> datas;

    public BaseAdapterMedia(Context context, List<AllModel> datas, String tag) {
        super(context, tag);
        this.datas = datas;
    }

    @Override
    public AllModel getItem(int position) {
        // Out-of-range positions and a null list give null rather than throwing.
        return datas != null && position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (holder instanceof MediaHolder) ((MediaHolder) holder).bind(mContext, getItem(position));
    }
}
