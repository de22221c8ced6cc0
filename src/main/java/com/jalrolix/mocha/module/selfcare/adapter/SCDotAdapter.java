/*
 * Shows one dot per recommended package. Each dot is drawn with the selected or normal image,
 * depending on that package's select flag. The list comes from setItems, which does not notify the
 * adapter. While no list is set there are no rows.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

import java.util.ArrayList;
import java.util.List;

public class SCDotAdapter extends RecyclerView.Adapter<SCDotAdapter.BenefitDotHolder> {
    private List<SCRecommentPackage> items;

    /**
     * Stores the list without notifying, so the dots redraw only after the caller notifies the
     * adapter.
     */
    public void setItems(ArrayList<SCRecommentPackage> items) {
        this.items = items;
    }

    @Override
    public SCDotAdapter.BenefitDotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefit_dot, parent, false);
        return new BenefitDotHolder(view);
    }

    @Override
    public void onBindViewHolder(SCDotAdapter.BenefitDotHolder holder, int position) {
        // Rows exist only while items is non-null, because getItemCount returns 0 otherwise.
        SCRecommentPackage item = items.get(position);
        holder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class BenefitDotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewDot)
        AppCompatImageView viewDot;

        public BenefitDotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(SCRecommentPackage item) {
            // Both branches set an image, so a recycled dot never keeps the previous row's state.
            if(item.isSelect()){
                viewDot.setImageResource(R.drawable.ic_dot_selected);
            }
            else viewDot.setImageResource(R.drawable.ic_dot_normal);
        }
    }
}
