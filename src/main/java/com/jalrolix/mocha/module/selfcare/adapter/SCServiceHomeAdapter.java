/*
 * Shows ItemServiceSelfCare entries as icon-and-title cells in a RecyclerView and reports taps to
 * an optional OnItemClickListener by item id. onCreateViewHolder inflates one cell per holder, and
 * the ViewHolder binds its views with ButterKnife and sets the icon's side margins.
 * onBindViewHolder then fills the cell from the list at that position. The list is held by
 * reference, so after setList the caller refreshes the RecyclerView itself.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class SCServiceHomeAdapter extends RecyclerView.Adapter<SCServiceHomeAdapter.ViewHolder> {

    private ArrayList<ItemServiceSelfCare> list = new ArrayList<>();
    private Context context;
    private int mItemWidth;
    private OnItemClickListener onItemClickListener;

    public SCServiceHomeAdapter(Context context, ArrayList<ItemServiceSelfCare> list, int mItemWidth) {
        this.list = list;
        this.context = context;
        this.mItemWidth = mItemWidth;
    }

    public void setList(ArrayList<ItemServiceSelfCare> list) {
        this.list = list;
    }

    @Override
    public SCServiceHomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_seflcare, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ItemServiceSelfCare model = list.get(position);

        if (model != null) {
            // Hidden items use INVISIBLE, not GONE, so they keep their slot. Their icon and title
            // are not rebound. The else branch resets VISIBLE because a holder may be reused from
            // a hidden item.
            if(model.isHide){
                holder.itemView.setVisibility(View.INVISIBLE);
            }else {
                holder.itemView.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView).load(model.idIconResource).into(holder.imgIcon);
                holder.tvTitle.setText(model.title);
            }

            // The listener field is read at tap time, so a listener set after binding still
            // applies. Taps on hidden cells also report their id, and taps made while no listener
            // is set do nothing.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(model.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgIcon)
        ShapeableImageView imgIcon;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast needs imgIcon to sit directly in a ConstraintLayout. This code runs after
            // ButterKnife.bind because imgIcon is null before it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgIcon.getLayoutParams();
            layoutParams.rightMargin = Utilities.dpToPx(12);
            layoutParams.leftMargin = Utilities.dpToPx(12);

        }
    }

    /**
     * Receives the id of the tapped ItemServiceSelfCare, not its position.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
