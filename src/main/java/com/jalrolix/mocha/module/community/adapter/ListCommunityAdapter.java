/*
 * Rows are plain TextViews built in code with 16dp padding and filled from the community_row
 * string with the name and the member count. setData replaces every row at once, and taps go to
 * the listener given to the constructor.
 */
package com.jalrolix.mocha.module.community.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.community.listener.ListCommunityAdapterListener;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of communities: each row shows the name and the number of members; a tap goes to the
 * listener.
 */
public class ListCommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ListCommunityAdapterListener listener;
    private final ArrayList<CommunityModel> items = new ArrayList<>();

    public ListCommunityAdapter(ListCommunityAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommunityModel> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converting from dp makes the padding scale with screen density.
        int padding = Utilities.dpToPx(16f);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Matching the parent's width makes the whole row width respond to a tap.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommunityModel model = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(row.getContext().getString(R.string.community_row, model.getName(), model.getTotalMember()));
        row.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so it gives the row's current position
            // rather than the one it had when bound.
            if (listener != null) listener.onClickItem(v, holder.getAdapterPosition(), model);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
