/*
 * Lists menu entries in a RecyclerView, each row a plain TextView built in code with its icon on
 * the left and its text beside it. Taps and long presses go to a listener that may be set or
 * replaced at any time, because it is read only when the row is touched.
 */
package com.jalrolix.mocha.adapter.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

/**
 * The entries of an options sheet, each with its icon; a tap hands the entry to the listener.
 */
public class BottomSheetMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ItemContextMenu> items;
    private RecyclerClickListener listener;
    private boolean groupMode;

    public BottomSheetMenuAdapter(ArrayList<ItemContextMenu> items) {
        this.items = items;
    }

    /** Group mode: the entries read as one group of actions (plain rows here). */
    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = Utilities.dpToPx(16f);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty subclass, and the row is its whole
        // view.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemContextMenu item = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.getText());
        // Only the left drawable is set; the zeros leave the other sides empty.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getImageRes(), 0, 0, 0);
        row.setOnClickListener(v -> {
            // The position is read at tap time, so it follows rows moved since binding. It is
            // RecyclerView.NO_POSITION (-1) if the row was removed meanwhile.
            if (listener != null) listener.onClick(v, holder.getAdapterPosition(), item);
        });
        row.setOnLongClickListener(v -> {
            if (listener != null) listener.onLongClick(v, holder.getAdapterPosition(), item);
            // Returning true marks the long press as handled, so no tap follows it, even when no
            // listener is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
