/*
 * Shows a points history in which each row gives a reason, an update time and a signed amount. The
 * class is generic, but onBindViewHolder casts every item to SCPointHistoryModel, so the list
 * given to setItemsList must hold only that type.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCPointHistoryModel;

import java.util.ArrayList;

public class SCPointHistoryAdapter<T> extends BaseAdapter<BaseViewHolder> {

    /**
     * Null until setItemsList is called, and getItemCount reports zero rows while it is null.
     */
    private ArrayList<T> data;
    public SCPointHistoryAdapter(Context context) {
        super(context);
    }

    public void setItemsList(ArrayList<T> items) {
        data = items;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_point_history, parent, false);
        // A plain BaseViewHolder is enough, because views are looked up by id on every bind.
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SCPointHistoryModel scPointHistoryModel = (SCPointHistoryModel) data.get(position);
        if (scPointHistoryModel != null) {
            ((TextView) holder.getView(R.id.tvName)).setText(scPointHistoryModel.getReason());
            ((TextView) holder.getView(R.id.tvDescription)).setText(scPointHistoryModel.getUpdateTime());
            // The type is compared ignoring case, so "earn" and "EARN" both count as earned, and
            // any other type shows as spent. For example, amount 50 of type EARN shows +50 in the
            // earn colour; otherwise it shows -50 in the spent colour.
            if (scPointHistoryModel.getType().equalsIgnoreCase("EARN")) {
                ((TextView) holder.getView(R.id.tvAmount)).setText("+" + scPointHistoryModel.getAmount());
                ((TextView) holder.getView(R.id.tvAmount)).setTextColor(ContextCompat.getColor(mContext, R.color.color_text_earn));
            } else {
                ((TextView) holder.getView(R.id.tvAmount)).setText("-" + scPointHistoryModel.getAmount());
                ((TextView) holder.getView(R.id.tvAmount)).setTextColor(ContextCompat.getColor(mContext, R.color.color_text_spent));
            }
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
