/*
 * Shows a list of AllModel items in a RecyclerView. getItemViewType folds several item types into
 * three view types, and onBindViewHolder hands each MediaHolder the context and its item. Unlike
 * the category adapters above, any null item is treated as the load-more row regardless of its
 * position.
 */
package com.jalrolix.mocha.module.keeng.adapter.category;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class SongRankAdapter extends BaseAdapterRecyclerView {
    protected List<AllModel> datas;

    public SongRankAdapter(Context context, List<AllModel> datas, String origin) {
        super(context, origin);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        AllModel allModel = getItem(position);
        // Null covers both a null entry and any index getItem could not read, at whatever position
        // it occurs.
        if(allModel == null){
            // load more
            return 24;
        }
        // media type -> view type
        int type = allModel.getType();
        // Types are paired onto shared views: 1 and 415 give 107, 2 and 20 give 31, and 3 and 416
        // give 111. Anything else, for example 7, gives 0.
        switch (type) {
            case 1:
                return 107;
            case 2:
                return 31;
            case 3:
                return 111;
            case 20:
                return 31;
            case 415:
                return 107;
            case 416:
                return 111;
            default:
                return 0;
        }
    }

    @Override
    public AllModel getItem(int i) {
        if (datas != null) {
            try {
                // Failures from get are logged with this package's Log helper and converted to
                // null.
                return datas.get(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, e);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Only MediaHolder instances are bound; the item passed may be null when the list entry
        // itself is null.
        if (holder instanceof MediaHolder) {
            AllModel allModel = getItem(position);
            ((MediaHolder) holder).bind(mContext, allModel);
        }
    }
}
