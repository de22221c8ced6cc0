/*
 * Shows a leaderboard of users with their data and money usage, and can include a loading row. A
 * null entry in the list stands for that loading row: getItemViewType turns it into
 * VIEW_TYPE_LOADING, onCreateViewHolder inflates layout_loading_item for it, and onBindViewHolder
 * fills only real entries. Ranks one to three get a rank image, their number in txtRankCustom and
 * their own text color, while every other rank shows the plain number in txtRank.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.LeaderBoardModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.ui.ProgressLoading;

import java.util.ArrayList;

public class SCAccountLeaderBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    /**
     * Kept by reference from the constructor. getItemCount and getItemViewType read it directly,
     * so it must not be null.
     */
    private ArrayList<LeaderBoardModel> list;
    /**
     * Used to resolve the rank text colors through ContextCompat.
     */
    private Context context;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public SCAccountLeaderBoardAdapter(Context context, ArrayList<LeaderBoardModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sc_leader_board, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading holders need no data, so only ViewHolder rows are filled.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            LeaderBoardModel model = list.get(position);
            if (model != null) {
                // The row's look follows model.getRank(), not its position. A list that starts at
                // rank 11 therefore shows plain numbers throughout.
                if (model.getRank() == 1) {
                    // Every branch sets the visibility of imgRank, txtRankCustom and txtRank,
                    // because holders are recycled between top-three rows and plain rows. For rank
                    // 1, the image gets the rank 1 drawable as its background, txtRankCustom shows
                    // 1, and txtRank is hidden.
                    viewHolder.imgRank.setVisibility(View.VISIBLE);
                    viewHolder.txtRankCustom.setVisibility(View.VISIBLE);
                    viewHolder.imgRank.setBackgroundResource(R.drawable.ic_sc_leader_board_rank_1);
                    viewHolder.txtRankCustom.setText(String.valueOf(model.getRank()));
                    viewHolder.txtRank.setVisibility(View.GONE);

                    // Both usage figures of a top-three row take that rank's color.
                    viewHolder.txtMainKs.setTextColor(ContextCompat.getColor(context, R.color.color_FF9A62));
                    viewHolder.txtDataMB.setTextColor(ContextCompat.getColor(context, R.color.color_FF9A62));
                } else if (model.getRank() == 2) {
                    viewHolder.imgRank.setVisibility(View.VISIBLE);
                    viewHolder.txtRankCustom.setVisibility(View.VISIBLE);
                    viewHolder.imgRank.setBackgroundResource(R.drawable.ic_sc_leader_board_rank_2);
                    viewHolder.txtRankCustom.setText(String.valueOf(model.getRank()));
                    viewHolder.txtRank.setVisibility(View.GONE);

                    viewHolder.txtMainKs.setTextColor(ContextCompat.getColor(context, R.color.color_2AA2AE));
                    viewHolder.txtDataMB.setTextColor(ContextCompat.getColor(context, R.color.color_2AA2AE));
                } else if (model.getRank() == 3) {
                    viewHolder.imgRank.setVisibility(View.VISIBLE);
                    viewHolder.txtRankCustom.setVisibility(View.VISIBLE);
                    viewHolder.imgRank.setBackgroundResource(R.drawable.ic_sc_leader_board_rank_3);
                    viewHolder.txtRankCustom.setText(String.valueOf(model.getRank()));
                    viewHolder.txtRank.setVisibility(View.GONE);

                    viewHolder.txtMainKs.setTextColor(ContextCompat.getColor(context, R.color.color_FB7B76));
                    viewHolder.txtDataMB.setTextColor(ContextCompat.getColor(context, R.color.color_FB7B76));
                } else {
                    // For example, rank 7 hides the image and txtRankCustom, shows 7 in txtRank,
                    // and uses color_78909C for both usage figures.
                    viewHolder.imgRank.setVisibility(View.GONE);
                    viewHolder.txtRankCustom.setVisibility(View.GONE);
                    viewHolder.txtRank.setVisibility(View.VISIBLE);
                    viewHolder.txtRank.setText(String.valueOf(model.getRank()));

                    viewHolder.txtMainKs.setTextColor(ContextCompat.getColor(context, R.color.color_78909C));
                    viewHolder.txtDataMB.setTextColor(ContextCompat.getColor(context, R.color.color_78909C));
                }
                // These texts are set after the rank branch for every real entry, and both usage
                // numbers go through SCUtils.numberFormat.
                viewHolder.txtUser.setText(model.getMsisdn());
                viewHolder.txtDataMB.setText(SCUtils.numberFormat(model.getDataUsage()));
                viewHolder.txtMainKs.setText(SCUtils.numberFormat(model.getMoneyUsage()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position whose entry is null becomes a loading row, whatever its index.
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // bang xep hang
        @BindView(R.id.imgRank)
        ImageView imgRank;
        @BindView(R.id.txtRank)
        TextView txtRank;
        @BindView(R.id.txtRankCustom)
        TextView txtRankCustom;

        @BindView(R.id.txtUser)
        TextView txtUser;
        @BindView(R.id.txtMainKs)
        TextView txtMainKs;
        @BindView(R.id.txtDataMB)
        TextView txtDataMB;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the six annotated fields, and onBindViewHolder relies on them
            // being set.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressLoading progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The view is looked up by hand with a cast, so the progressBar1 view in
            // layout_loading_item must be a ProgressLoading or this constructor throws
            // ClassCastException.
            progressBar = (ProgressLoading) itemView.findViewById(R.id.progressBar1);
        }
    }
}
