/*
 * Lists singers from a Topic list, giving view type 21 to rows with a singer and 24 when the
 * lookup yields nothing. Only SingerHolder rows are filled, with the name and avatar, and no tap
 * handling is set here.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.SingerHolder;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class SingerHotAdapter extends BaseAdapterRecyclerView {
    private List<Topic> datas;

    public SingerHotAdapter(Context context, List<Topic> datas, String tag) {
        super(context, tag);
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        Topic item = getItem(position);
        if (item == null) {
            return 24;
        }
        return 21;
    }

    @Override
    public int getItemCount() {
        // Every list entry is shown; there is no cap or extra slot.
        if (datas != null) return datas.size();
        return 0;
    }

    @Override
    public Topic getItem(int position) {
        // Stays null when the list is null; any exception from the lookup is logged and also
        // yields null.
        Topic item = null;
        if (datas != null) {
            try {
                item = datas.get(position);
            } catch (ArrayIndexOutOfBoundsException ex) {
                Log.e(TAG, ex);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
        return item;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Holders of other types are left untouched, as are rows whose item is null.
        if (holder instanceof SingerHolder) {
            SingerHolder singerHolder = (SingerHolder) holder;
            Topic item = getItem(position);
            if (item != null) {
                singerHolder.name.setText(item.getName());
                ImageBusiness.setAvatarSinger(item.getAvatar(), singerHolder.image, position);
            }
        }
    }
}
