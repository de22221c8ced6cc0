/*
 * Lists voucher categories as rows, each with an image loaded through Glide and a title. Each row
 * can be forced to a fixed width. The list and the width come from the constructor. A click on a
 * row passes its bound position to the listener set by setOnItemClickListener, if there is one.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.voucher.Category;
import com.jalrolix.mocha.ui.imageview.AspectImageView;

import java.util.ArrayList;

public class SCCategoryAdapter extends RecyclerView.Adapter<SCCategoryAdapter.ViewHolder> {
    private ArrayList<Category> list = new ArrayList<>();
    private Context context;
    /**
     * Zero or less keeps the width declared in item_sc_category.
     */
    private int mItemWidth;

    public SCCategoryAdapter(Context context, ArrayList<Category> list, int itemWidth) {
        // Keeps the caller's list itself; the empty list from the field initializer is discarded.
        this.list = list;
        this.context = context;
        this.mItemWidth = itemWidth;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgIcon)
        AspectImageView imgIcon;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.rootView)
        LinearLayoutCompat rootView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_category, parent, false);
        // A positive width replaces the row's layout params with that width and a wrap-content
        // height; for example, 200 gives rows 200 wide.
        if (mItemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Category model = list.get(position);
        if (model != null) {

            Glide.with(holder.itemView).load(model.getImg()).into(holder.imgIcon);
            holder.tvTitle.setText(model.getName());

            // The captured position is the one at bind time, so a row moved without a rebind
            // reports its old index.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
