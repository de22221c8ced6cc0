/*
 * Shows fixed lines in a RecyclerView, reusing the number list's row layout and holder. bindData
 * replaces the whole list and redraws it; each row shows the line's account as its title and its
 * address as its detail, with the row's action view hidden.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.fragment.model.FTTHResponse;

import java.util.ArrayList;

/**
 * The account's fixed (fibre) lines: account and address.
 */
public class FTTHAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.Holder> {
    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();

    public FTTHAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call. Every element must be an FTTHResponse.Account, or binding
     * throws ClassCastException.
     */
    public void bindData(ArrayList<Object> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhoneNumberAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhoneNumberAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_sc_account_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneNumberAdapter.Holder holder, int position) {
        FTTHResponse.Account line = (FTTHResponse.Account) items.get(position);
        holder.title.setText(line.getAccount());
        holder.detail.setText(line.getAddress());
        holder.action.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
