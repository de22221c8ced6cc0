/*
 * Draws one tab per SCRecommentPackage group and keeps track of which one is selected. A tap
 * stores the tab's position and redraws every tab, so only that position gets the selected
 * background and white text. The listener is then told which package and position were chosen.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;

import java.util.ArrayList;

public class SCPackageSubtabAdapter extends RecyclerView.Adapter<SCPackageSubtabAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setListTab. setListTab swaps the reference without
     * notifying, so callers must refresh afterwards.
     */
    private ArrayList<SCRecommentPackage> listTab = new ArrayList<>();
    AbsInterface.OnSubtabListener listener;
    /**
     * Defaults to 0, so the first tab is highlighted until another one is chosen.
     */
    private int selectedItemPosition;

    public SCPackageSubtabAdapter(AbsInterface.OnSubtabListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int value) {
        selectedItemPosition = value;
        // A full refresh is needed so the old tab loses its highlight while the new one gains it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_tab_captain_packs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(listTab.get(position));
    }

    @Override
    public int getItemCount() {
        return listTab.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.txt_title)
        TextView txtTitle;

        void bind(SCRecommentPackage scPackage) {
            txtTitle.setText(scPackage.getGroupName());

            // Both branches set the background and the text colour, because a recycled holder may
            // still carry the other state.
            if (getAdapterPosition() == selectedItemPosition) {
                itemView.setBackgroundResource(R.drawable.bg_sub_tab_package_selected);
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            } else {
                itemView.setBackgroundResource(R.drawable.bg_sub_tab_package_unselected);
                txtTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_FF7F00));
            }

            itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, not captured at bind time. The
                // listener then receives the updated selectedItemPosition.
                setSelectedItemPosition(getAdapterPosition());
                listener.onSubtabClick(scPackage, selectedItemPosition);
            });


        }
    }

    public void setListTab(ArrayList<SCRecommentPackage> listTab) {
        this.listTab = listTab;
    }
}
