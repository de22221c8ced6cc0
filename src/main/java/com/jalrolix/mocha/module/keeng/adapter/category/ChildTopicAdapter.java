/*
 * Shows a list of AllModel items in a RecyclerView and picks each row's view type from the item's
 * type. Only holders that are MediaHolder instances get bound, receiving the adapter context and
 * the item. Lookups tolerate a null list and bad indexes by yielding null instead of throwing.
 */
package com.jalrolix.mocha.module.keeng.adapter.category;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.util.Log;

import java.util.List;

public class ChildTopicAdapter extends BaseAdapterRecyclerView {
    protected List<AllModel> datas;

    public ChildTopicAdapter(Context context, List<AllModel> datas, String origin) {
        super(context, origin);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows, so getItemViewType is never asked about a
        // position in that case.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        AllModel allModel = getItem(position);
        if(allModel == null){
            // A null item counts as the load-more row only at the last position; anywhere else it
            // becomes type 0.
            if(position == getItemCount() - 1){
                // load more
                return 24;
            }else {
                return 0;
            }
        }
        // media type -> view type
        int type = allModel.getType();
        // For example, an item with type 3 becomes view type 60, while an unlisted type such as 5
        // becomes 31.
        switch (type) {
            case 1:
                return 30;
            case 2:
                return 59;
            case 3:
                return 60;
            default:
                return 31;
        }
    }

    @Override
    public AllModel getItem(int i) {
        if (datas != null) {
            // Any failure from get is logged under TAG and turned into null instead of propagating
            // to the RecyclerView.
            try {
                return datas.get(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, "Error:", e);
            } catch (Exception e) {
                Log.e(TAG, "Error:", e);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Holders of other kinds are left unbound and keep whatever content they were created
        // with.
        if (holder instanceof MediaHolder) {
            AllModel allModel = getItem(position);
            ((MediaHolder) holder).bind(mContext, allModel);
        }
    }
}
