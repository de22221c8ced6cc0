/*
 * Renders single usage entries of one service type, each with a counterpart, an icon, an amount or
 * a time, and a charge in Ks. postType, set in the constructor or by setPostType, picks the icon
 * and decides which of the duration and time fields appear. Type 3 uses the data icon, 0 calls, 1
 * SMS, 4 services, and any other value the generic icon. The list is held by reference, and
 * neither setter notifies the adapter.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.keeng.utils.DateTimeUtils;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.ServiceUsageResponse;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SCPostageDetailItemAdapter extends BaseAdapter<BaseViewHolder> {

    private List<ServiceUsageResponse.Usage> data;
    private int postType;
    private SimpleDateFormat sdf;
    private String myFormat = "HH:mm:ss";

    public SCPostageDetailItemAdapter(Context context, int postType) {
        super(context);
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        this.postType = postType;
    }

    public void setItemsList(List<ServiceUsageResponse.Usage> items) {
        data = items;

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_postage_detail, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ServiceUsageResponse.Usage usage = data.get(position);
        if (usage != null) {
            // For types other than 3 and 4 the called value is formatted as a phone number; for 3
            // and 4 it is shown as received. An empty or null value becomes blank text.
            if (postType != 3 && postType != 4) {
                holder.setText(R.id.tvName, !TextUtils.isEmpty(usage.getCalled()) ? SCUtils.formatPhoneNumber(usage.getCalled()) : "");
            } else {
                holder.setText(R.id.tvName, !TextUtils.isEmpty(usage.getCalled()) ? usage.getCalled() : "");
            }

            if (postType == 3) {
                holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_data);
                holder.setVisible(R.id.tvDuration, true);

                // Uses the same threshold as the summary row: 1500 shows as MB, while 4096 is
                // divided by 1024 and shows as 4 GB.
                if (usage.getDuration() < 2048) {
                    holder.setText(R.id.tvDuration, SCUtils.numberFormatOneDigit(usage.getDuration()) + "  MB");
                } else {
                    holder.setText(R.id.tvDuration, SCUtils.numberFormatOneDigit(usage.getDuration() / 1024.0f) + " GB");
                }
                // Data rows hide the time field.
                holder.setVisible(R.id.tvTime, false);
            } else if (postType == 0) {
                holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_call);
                holder.setVisible(R.id.tvDuration, true);
                // The duration is in seconds, and multiplying by 1000 gives the milliseconds the
                // formatter takes, so 65 becomes 65000.
                holder.setText(R.id.tvDuration, DateTimeUtils.milliSecondsToTimerSelfcare((long) (usage.getDuration() * 1000)));
                holder.setText(R.id.tvTime, usage.getTime());
            } else if (postType == 1) {
                holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_sms);
                // The count is written but the field is then hidden, so SMS rows show only the
                // time.
                holder.setText(R.id.tvDuration, String.valueOf(usage.getDuration()));
                holder.setVisible(R.id.tvDuration, false);
                holder.setText(R.id.tvTime, usage.getTime());
            } else if (postType == 4) {
                holder.setVisible(R.id.tvDuration, false);
                holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_services);
                holder.setText(R.id.tvTime, usage.getTime());
            } else {
                holder.setVisible(R.id.tvDuration, false);
                holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_other);
                holder.setText(R.id.tvTime, usage.getTime());
            }
            // The charge is shown for every type, with one-digit formatting and the Ks suffix.
            holder.setText(R.id.tvValue, SCUtils.numberFormatOneDigit(usage.getMoney()) + " Ks");
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Only affects rows bound after the next refresh, since it does not notify.
     */
    public void setPostType(int postType) {
        this.postType = postType;
    }
}
