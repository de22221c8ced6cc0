/*
 * Feeds banner rows, each an image and a name from holder_sc_home_banner, to a RecyclerView. A tap
 * on a row goes to an optional home listener with that row's SCBanner. The list is set through
 * setDatas and the listener through setOnClickListener. Each holder keeps the banner it last
 * bound, so its click handler, attached once when the holder is created, reports the current item.
 * A loop flag can be set, chained and read, and getPosition wraps a position into the list by
 * remainder while it is on.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SCBannerAdapter extends RecyclerView.Adapter<SCBannerAdapter.BannerHolder> {
    static final String TAG = "SCBannerAdapter";
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount is 0 before setDatas; setDatas then keeps the caller's list
     * itself.
     */
    private List<SCBanner> datas = new ArrayList<>();
    private boolean isInfiniteLoop;
    private AbsInterface.OnSCHomeListener onItemListener;

    public SCBannerAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isInfiniteLoop = false;
    }

    /**
     * Does not notify the adapter, so rows redraw only when the caller triggers a refresh.
     */
    public void setDatas(List<SCBanner> items) {
        this.datas = items;
    }

    private int getPosition(int position) {
        // With the loop on, positions wrap by remainder: five banners and position 7 give index 2.
        // An empty list with the loop on divides by zero.
        return isInfiniteLoop ? position % datas.size() : position;
    }

    /**
     * An out-of-range position or a null list is logged through CrashUtils and yields null instead
     * of throwing.
     */
    public SCBanner getItem(int position) {
        try {
            return datas.get(position);
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
        }
        return null;
    }

    public void setOnClickListener(AbsInterface.OnSCHomeListener listener) {
        this.onItemListener = listener;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public SCBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_sc_home_banner,
                parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // The raw position is used both for the lookup and for the image loader.
        holder.bindItem(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class BannerHolder extends RecyclerView.ViewHolder {

        public ImageView imvThumbnail, iconPlay;
        public TextView tvName;
        private SCBanner item;

        public BannerHolder(View itemView) {
            super(itemView);
            imvThumbnail = itemView.findViewById(R.id.imvImage);
            tvName = itemView.findViewById(R.id.tvName);
            iconPlay = itemView.findViewById(R.id.icon_play);
            // Set once per holder; it reads the item field at tap time, so a rebind changes what
            // is reported without a new listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onBannerClick(item);
                    }
                }
            });
        }

        public void bindItem(SCBanner item, int position) {
            this.item = item;
            tvName.setText(item.getName());
            SCImageLoader.setBannerImage(imvThumbnail.getContext(),
                    imvThumbnail, item.getIconUrl(), position);
        }
    }
}
