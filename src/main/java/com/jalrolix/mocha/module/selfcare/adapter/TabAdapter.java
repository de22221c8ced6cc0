/*
 * Draws a strip of overlapping phone-number tabs, one per loyalty balance entry, with one tab
 * highlighted. A tap records the tapped position, rebinds every row so the highlight moves, and
 * then reports the position to the listener.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.util.Utilities;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    private Context context;
    private List<SCLoyaltyBalanceModel> tabTitles;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until another one is tapped.
     */
    private int selectedPosition = 0;

    public TabAdapter(Context context, List<SCLoyaltyBalanceModel> tabTitles, OnItemClickListener listener) {
        this.context = context;
        this.tabTitles = tabTitles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, final int position) {
        holder.tabText.setText(tabTitles.get(position).getMsisdn());

        if (position == selectedPosition) {
            holder.tabText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_FF7F00));
            holder.layoutRoot.setSelected(true);
        } else {
            holder.tabText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.v5_color_entertainment_desc));
            holder.layoutRoot.setSelected(false);
        }
        // Each tab shifts left by 10dp per position so it overlaps the tab before it; for example,
        // position 3 moves left by 30dp converted to pixels.
        holder.itemView.setTranslationX(-position * Utilities.dpToPx(10.0F));

        // Các tab phía trước có z-index cao hơn để chồng lên các tab sau
        holder.itemView.setTranslationZ(tabTitles.size() - position);

        holder.itemView.setOnClickListener(view -> {
            // position is the value captured at this bind. A full notifyDataSetChanged runs
            // because both the old and the new selected rows change color and selected state. The
            // listener is called after the refresh and must be non-null.
            selectedPosition = position;
            notifyDataSetChanged();
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // tabTitles must be non-null from construction.
        return tabTitles.size();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tabText;
        LinearLayout layoutRoot;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabText = itemView.findViewById(R.id.tabText);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
