/*
 * Supplies pages for a slideshow of AllModel items, optionally as an endless loop. In loop mode
 * the page count is Integer.MAX_VALUE and each page index wraps onto the list by modulo, so the
 * items repeat. Page views are reused through RecyclingPagerAdapter, with their child views cached
 * in a ViewHolder on the view's tag. A tap stamps source 16 on the item before passing it to the
 * listener.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.RecyclingPagerAdapter;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class SlideAdapter extends RecyclingPagerAdapter {
    static final String TAG = "SlideAdapter";
    private List<AllModel> datas;
    private AbsInterface.OnItemListener onItemListener;
    private LayoutInflater inflater;
    private boolean isInfiniteLoop;

    public SlideAdapter(Context context, List<AllModel> datas) {
        this.datas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isInfiniteLoop = false;
    }

    private int getPosition(int position) {
        // With four items in loop mode, page 10 maps to 10 % 4 = 2; outside loop mode the index is
        // used as is.
        return isInfiniteLoop ? position % datas.size() : position;
    }

    public AllModel getItem(int pos) {
        AllModel item = null;
        // An index past the list, or any failure mapping it, is logged and gives null, which
        // leaves the page unbound.
        try {
            item = datas.get(getPosition(pos));
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
        return item;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A fresh view caches its children in a ViewHolder stored on the tag; a recycled one reads
        // them back, so the tag must hold a ViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.holder_flash_hot_detail,
                    container, false);
            holder = new ViewHolder();
            holder.imvThumbnail = (ImageView) view.findViewById(R.id.imvThumbnail);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.iconPlay = (ImageView) view.findViewById(R.id.icon_play);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AllModel item = getItem(position);
        if (item != null) {
            holder.tvName.setText(item.getName());
            // The play icon is set visible or gone on every bind so a recycled page does not keep
            // the icon from an earlier item.
            if (item.getType() == 3) {
                holder.iconPlay.setVisibility(View.VISIBLE);
            } else {
                holder.iconPlay.setVisibility(View.GONE);
            }
            ImageBusiness.setFlashHot(item.getImage(), holder.imvThumbnail, position);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the page was bound still
                    // receives taps.
                    if (onItemListener != null) {
                        item.setSource(16);
                        onItemListener.onItemClick(item);
                    }
                }
            });
        }
        return view;
    }

    public void setOnClickListener(final AbsInterface.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SlideAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    static class ViewHolder {
        public ImageView imvThumbnail;
        public ImageView iconPlay;
        public TextView tvName;
    }
}
