/*
 * Leaves storage and binding to BaseAdapterMedia and overrides only the mapping from an item's
 * type to a view type. The mapping matches the category adapter except that type 1 yields 38.
 */
package com.jalrolix.mocha.module.keeng.adapter.category;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterMedia;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;

import java.util.List;

public class ChildSingerAdapter extends BaseAdapterMedia {
    public ChildSingerAdapter(Context context, List<AllModel> datas, String origin) {
        super(context, datas, origin);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        AllModel allModel = getItem(position);
        if (allModel == null) {
            // When getItem yields null, only the last position gets the load-more type 24; earlier
            // gaps get 0.
            if (position == getItemCount() - 1) {
                // load more
                return 24;
            } else {
                return 0;
            }
        }
        // media type -> view type
        int type = allModel.type;
        // Reads the public type field directly; values other than 1, 2 and 3 fall to 31.
        switch (type) {
            case 1:
                return 38;
            case 2:
                return 59;
            case 3:
                return 60;
            default:
                return 31;
        }
    }
}
