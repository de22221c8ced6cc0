/*
 * Maps a list of AllModel items to numeric view types for a RecyclerView whose holders come from
 * BaseAdapterRecyclerView; binding itself does nothing here. A null entry yields 24 when it is the
 * last row and 0 otherwise, and each item's type picks the rest.
 */
package com.jalrolix.mocha.module.keeng.adapter.category;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;

import java.util.List;

public class ChildCategoryAdapter extends BaseAdapterRecyclerView {
    protected List<AllModel> datas;

    public ChildCategoryAdapter(Context context, List<AllModel> datas, String origin) {
        super(context, origin);
        this.datas = datas;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        AllModel allModel = getItem(position);
        if (allModel == null) {
            if (position == getItemCount() - 1) {
                // load more
                return 24;
            } else {
                return 0;
            }
        }
        // media type -> view type
        int type = allModel.getType();
        // Type 1 gives 30, 2 gives 59 and 3 gives 60; any other value, such as 0, falls back to
        // 31.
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
            // An index outside the list is caught and turned into null, which getItemViewType then
            // treats the same as a null entry.
            try {
                return datas.get(i);
            } catch (Exception ex) {
                // out of range: no item
            }
        }
        return null;
    }
}
