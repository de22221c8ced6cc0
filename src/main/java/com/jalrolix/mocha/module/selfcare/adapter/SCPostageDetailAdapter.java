/*
 * Shows usage records for one service type as a summary row, then a header row, then one row per
 * ServiceUsage. Callers give the period, total fee, total usage and type through setInfo, and the
 * records through setItemsList or addItemsList; none of these notifies the adapter. postType
 * decides how the summary total is written and is handed to each SCPostageDetailHolder when it is
 * created.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.keeng.utils.DateTimeUtils;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCPostageDetailHolder;
import com.jalrolix.mocha.module.selfcare.model.ServiceUsageResponse;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SCPostageDetailAdapter extends BaseAdapter<BaseViewHolder> {

    private static final int TYPE_INFO = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_POSTAGE = 2;
    private static final int TYPE_EMPTY = 3;
    /**
     * Starts as an empty list so addItemsList can append to it. setItemsList replaces it, and once
     * null has been set addItemsList does nothing.
     */
    private List<ServiceUsageResponse.ServiceUsage> data = new ArrayList<>();
    private long fromDate = 0, toDate = 0;
    private double fee = 0.0;
    private int postType = 0;
    /**
     * A total whose unit depends on postType: megabytes for 3, a message count for 1 and seconds
     * for 0.
     */
    private float duration;
    /**
     * Formats fromDate and toDate, read as epoch milliseconds, as day/month/year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    public SCPostageDetailAdapter(Context context) {
        super(context);
    }

    public void setItemsList(List<ServiceUsageResponse.ServiceUsage> items) {
        data = items;
    }

    public void addItemsList(List<ServiceUsageResponse.ServiceUsage> items) {
        if (data != null && items != null) {
            data.addAll(items);
        }
    }

    public void setInfo(int postType, long fromDate, long toDate, double fee, float duration) {
        this.postType = postType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.fee = fee;
        this.duration = duration;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_INFO) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_postage_detail_info, null);
            return new BaseViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_header, null);
            return new BaseViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_postage_detail_title, null);
        // postType is read when the holder is created, so a later setInfo only reaches holders
        // created after it.
        return new SCPostageDetailHolder(mContext, view, postType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof SCPostageDetailHolder) {
            // the info row and the header come before the usage rows
            ((SCPostageDetailHolder) holder).setData(data.get(position - 2));
        } else if (position == TYPE_INFO) {
            // Reset to visible first, because the final branch below hides it.
            holder.setVisible(R.id.tvDurationAll, true);
            holder.setText(R.id.tvDate, sdf.format(fromDate) + " - " + sdf.format(toDate));
            // The fee is written with one-digit formatting and a Ks suffix.
            holder.setText(R.id.tvFeeAll, SCUtils.numberFormatOneDigit(fee) + " Ks");

            if(postType == 3){
                // Below 2048 the value is shown as MB. From 2048 up it is divided by 1024, so 3072
                // becomes 3 GB before formatting.
                if (duration < 2048){
                    holder.setText(R.id.tvDurationAll,  duration + "  MB");
                }else {
                    holder.setText(R.id.tvDurationAll, SCUtils.numberFormatOneDigit(duration/1024.0f) + " GB");
                }
            }else if(postType == 1){
                holder.setText(R.id.tvDurationAll,  SCUtils.numberFormatOneDigit((int)duration) + " SMS");
            } else if(postType == 0){
                // Seconds are turned into milliseconds for the timer formatter, so 90.5 becomes
                // 90500.
                holder.setText(R.id.tvDurationAll,  DateTimeUtils.milliSecondsToTimerSelfcare((long)(duration * 1000)));
            } else{
                holder.setVisible(R.id.tvDurationAll, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are added only when there is data. With 5 records the count is 7, and
        // an empty list shows nothing, not even the summary.
        return (data != null && data.size() != 0) ? (data.size() + 2) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_INFO;
        } else if (position == 1) {
            return TYPE_HEADER;
        }
        // Every position from 2 on is a record row.
        return TYPE_POSTAGE;
    }

}
