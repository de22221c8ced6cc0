/*
 * Lists the account's numbers. Each row shows the number, its balance formatted as money by
 * SCUtils, and an action that reads as default or "set default". bindData swaps in a new list and
 * redraws it. A tap on the action of a non-default number reaches the listener set through
 * setOnItemEpisodeListener. Its Holder is shared by the FTTH and wallet adapters of this package.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.fragment.model.PhoneNumber;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;

/**
 * The account's numbers with their main balance; a number that is not the default offers
 * "Set default".
 */
public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.Holder> {

    public interface OnItemEpisodeListener {
        void onItemDefaultClicked(PhoneNumber phoneNumber);
    }

    private final Context context;
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Null until setOnItemEpisodeListener is called; taps are dropped while it is null.
     */
    private OnItemEpisodeListener listener;

    public PhoneNumberAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemEpisodeListener(OnItemEpisodeListener listener) {
        this.listener = listener;
    }

    public void bindData(ArrayList<Object> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sc_account_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PhoneNumber number = (PhoneNumber) items.get(position);
        holder.title.setText(number.getMsisdn());
        holder.detail.setText(SCUtils.numberFormatMoney(number.getBalance()));
        // For the default number the action shows the default label and is disabled, so only other
        // numbers can send onItemDefaultClicked.
        holder.action.setText(number.isDefaultPhone() ? R.string.sc_default : R.string.set_default);
        holder.action.setEnabled(!number.isDefaultPhone());
        // The listener is read at tap time, not at bind time, so a listener set after binding
        // still receives taps.
        holder.action.setOnClickListener(v -> {
            if (listener != null) listener.onItemDefaultClicked(number);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row; the other adapters here bind into the
     * same ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;
        final TextView action;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvLineTitle);
            detail = view.findViewById(R.id.tvLineDetail);
            action = view.findViewById(R.id.tvLineAction);
        }
    }
}
