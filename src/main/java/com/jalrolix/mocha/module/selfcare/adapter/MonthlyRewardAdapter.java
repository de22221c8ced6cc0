/*
 * Shows a ranked list of monthly reward entries in a RecyclerView, one item_monthly_reward row per
 * model. The constructor keeps the caller's list by reference, and getItemCount reads its size.
 * onBindViewHolder fills each holder with the entry's name and description. It shows the rank
 * decorations only on the first three rows and draws a divider under every row but the last.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.MonthlyRewardModel;

import java.util.ArrayList;

public class MonthlyRewardAdapter extends RecyclerView.Adapter<MonthlyRewardAdapter.ViewHolder> {

    /**
     * Held by reference, so edits the caller makes to this list show up in later counts and binds.
     */
    private ArrayList<MonthlyRewardModel> list;
    private Context context;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public MonthlyRewardAdapter(Context context, ArrayList<MonthlyRewardModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MonthlyRewardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_monthly_reward, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MonthlyRewardAdapter.ViewHolder holder, final int position) {
        MonthlyRewardModel model = list.get(position);
        if (model != null) {
            // Holders are recycled, so visibility is reset to VISIBLE first. Without this, a
            // holder last used for the fourth or a later row would keep its rank image and label
            // hidden when reused for positions 0 to 2.
            holder.imgRank.setVisibility(View.VISIBLE);
            holder.tvRank.setVisibility(View.VISIBLE);
            // All rows set the name. The first three show the rank image and label; from the
            // fourth row on they are hidden.
            if (position == 0) {
                holder.txtRank.setText(model.getName());
            } else if (position == 1) {
                holder.txtRank.setText(model.getName());
            } else if (position == 2) {
                holder.txtRank.setText(model.getName());
            } else {
                holder.txtRank.setText(model.getName());
                holder.imgRank.setVisibility(View.GONE);
                holder.tvRank.setVisibility(View.GONE);
            }
            holder.txtPoint.setText(model.getDescription());
            // The divider is hidden only under the last row. With five entries, position 4 hides
            // viewLine and positions 0 to 3 show it. Both branches set visibility because a
            // recycled holder may carry the other state.
            if (position == list.size()- 1) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtRank)
        TextView txtRank;
        @BindView(R.id.imgRank)
        ImageView imgRank;
        @BindView(R.id.tvRank)
        TextView tvRank;

        @BindView(R.id.txtPoint)
        TextView txtPoint;
        @BindView(R.id.viewLine)
        View viewLine;

        /**
         * ButterKnife.bind fills the five annotated fields from itemView, so they are set before
         * onBindViewHolder touches them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
