/*
 * Lists account value entries in item_sc_account_info rows, each showing a title, a value and,
 * when present, an expiry. setItemsList stores the list, and getItemCount reports 0 until it is
 * set. onBindViewHolder fills the three text views by id through BaseViewHolder.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCAccountDataInfo;

import java.util.ArrayList;

public class SCAccountInfoAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * Stays null until setItemsList is called; getItemCount checks for this, so no row is bound
     * before then.
     */
    private ArrayList<SCAccountDataInfo.SCValue> data;

    public SCAccountInfoAdapter(Context context) {
        super(context);
    }

    public void setItemsList(ArrayList<SCAccountDataInfo.SCValue> items) {
        this.data = items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sc_account_info, null);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SCAccountDataInfo.SCValue value = data.get(position);
        if (value != null) {
            // A null or empty title or value is shown as an empty string, which also clears text
            // left behind by a recycled row.
            holder.setText(R.id.tvName, TextUtils.isEmpty(value.getTitle()) ? "" : value.getTitle());
            holder.setText(R.id.tvContent, TextUtils.isEmpty(value.getValue()) ? "" : value.getValue());
            // The expiry view is hidden when there is no expiry text and shown again otherwise, so
            // a recycled row never keeps the wrong visibility.
            if (TextUtils.isEmpty(value.getExp())) {
                holder.getView(R.id.tvExpire).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tvExpire).setVisibility(View.VISIBLE);
                holder.setText(R.id.tvExpire, TextUtils.isEmpty(value.getExp()) ? "" : value.getExp());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
