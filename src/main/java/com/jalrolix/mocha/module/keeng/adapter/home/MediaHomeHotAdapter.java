/*
 * Binds a list of AllModel entries to MediaHolder rows and picks each row's view type from the
 * model's type field. getItemViewType and onBindViewHolder both read through getItem, which logs
 * the error and returns null for a missing list or a bad position.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;

import java.util.List;

public class MediaHomeHotAdapter extends BaseAdapterRecyclerView {
    protected List<AllModel> datas;

    public MediaHomeHotAdapter(Context context, List<AllModel> data, String TAG) {
        super(context, TAG);
        this.datas = data;
    }

    @Override
    public int getItemCount() {
        // Same result as a null-safe size, since an empty list gives 0 on both branches.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        AllModel item = getItem(position);
        // Null items and unknown model types both fall back to 0. For example, type 2 gives 59 and
        // type 7 gives 0.
        if (item == null) return 0;
        int type = item.getType();
        // maps the model type to the holder view type
        switch (type) {
            case 1:
                return 61;
            case 2:
                return 59;
            case 3:
                return 60;
            default:
                return 0;
        }
    }

    @Override
    public AllModel getItem(int position) {
        if (datas == null) return null;
        try {
            return datas.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseHolder holderParent, final int position) {
        if (holderParent instanceof MediaHolder) {
            MediaHolder holder = (MediaHolder) holderParent;
            // getItem can return null here, and it is handed to bind unchanged.
            holder.bind(mContext, getItem(position));
        }
    }
}
