/*
 * Shows each Voucher's name in a bare TextView built in code, with no layout file. The list can be
 * swapped through setListModel.
 */
package com.jalrolix.mocha.module.selfcare.adapter.voucher;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;

import java.util.ArrayList;

/** The vouchers of a list, one name a row. */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<Voucher> listModel;

    /** isHome: the home tab's short row. */
    public VoucherAdapter(BaseSlidingFragmentActivity activity, ArrayList<Voucher> listModel, boolean isHome) {
        this.listModel = listModel;
    }

    /**
     * Swaps the reference without a notify call; the caller redraws afterwards.
     */
    public void setListModel(ArrayList<Voucher> listModel) {
        this.listModel = listModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(listModel.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return listModel == null ? 0 : listModel.size();
    }
}
