/*
 * Shows self-care service items as RecyclerView rows of an icon and a title. Each holder gets one
 * inflated row and binds its views through ButterKnife. Each bind then copies the item's icon
 * resource and title into those views.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

import java.util.List;

public class SCQuickAccessAdapter extends RecyclerView.Adapter<SCQuickAccessAdapter.QuickAccessViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show only after the adapter is notified.
     */
    private List<ItemServiceSelfCare> listItem;

    public SCQuickAccessAdapter(List<ItemServiceSelfCare> listItem) {
        this.listItem = listItem;
    }

    @NonNull
    @Override
    public QuickAccessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_access, parent, false);
        return new QuickAccessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickAccessViewHolder holder, int position) {
        holder.bindData(listItem.get(position));
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class QuickAccessViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imAvatar)
        CircleImageView imAvatar;
        @BindView(R.id.content_textView)
        TextView tvContent;

        public QuickAccessViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ItemServiceSelfCare itemServiceSelfCare) {
            // idIconResource is used directly as a drawable resource id.
            imAvatar.setImageResource(itemServiceSelfCare.idIconResource);
            tvContent.setText(itemServiceSelfCare.title);
        }
    }

}
