/*
 * Keeps a working copy of the tile list, which the drag callback and the arrow buttons both
 * reorder through ItemAdapter.move(). Save emits a fresh copy through a PublishSubject, then
 * dismisses. Subscribe to getObservableListItem() before the user can tap Save, because a
 * PublishSubject gives a later subscriber nothing already sent.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Reorders the self-care service tiles: drag a row, or tap its arrow to move it up one place.
 * Save hands the new order on (getObservableListItem()) and closes; closing otherwise keeps the
 * old order.
 */
public class EditOrderItemServiceDialog extends BottomSheetDialog {
    /**
     * The dialog's working order; every move swaps entries here and the adapter binds straight
     * from it.
     */
    private final ArrayList<ItemServiceSelfCare> items;
    /**
     * Emits only on Save and is never completed by this class, so each tap of Save delivers one
     * list.
     */
    private final PublishSubject<ArrayList<ItemServiceSelfCare>> subject = PublishSubject.create();

    public EditOrderItemServiceDialog(Context context, ArrayList<ItemServiceSelfCare> list) {
        super(context);
        // Copying leaves the caller's list untouched when the sheet closes without Save; a null
        // list gives an empty sheet.
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        setContentView(R.layout.dialog_sc_edit_order_service);
        // Opened whole, so that Save stays on the screen below the list, which scrolls.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        RecyclerView rv = findViewById(R.id.rv_services);
        rv.setLayoutManager(new LinearLayoutManager(context));
        ItemAdapter adapter = new ItemAdapter();
        rv.setAdapter(adapter);
        // Drag flags are up and down only and swipe flags are 0, so onSwiped has no swipe to
        // handle and no row can be removed.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                adapter.move(from.getAdapterPosition(), to.getAdapterPosition());
                // Returning true tells ItemTouchHelper the move was made, so it follows the
                // dragged row from its new position; dragging row 0 over row 1 turns A, B, C into
                // B, A, C.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rv);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Emits a copy, so a subscriber keeping it is unaffected by any later change to this
            // dialog's list.
            subject.onNext(new ArrayList<>(items));
            dismiss();
        });
    }

    public Observable<ArrayList<ItemServiceSelfCare>> getObservableListItem() {
        return subject;
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        void move(int from, int to) {
            // Rejects any position outside the list: NO_POSITION (-1) from a holder not yet laid
            // out, and the top row's up arrow, which asks for -1.
            if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) return;
            // For neighbouring positions, which the arrow always passes, a swap is the same as a
            // move, so notifyItemMoved matches the data.
            Collections.swap(items, from, to);
            notifyItemMoved(from, to);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_edit_order_service, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
            };
            // The position is read on each tap, not when the holder is created, because holders
            // are recycled and rows reordered.
            v.findViewById(R.id.btn_move_up).setOnClickListener(b -> {
                int position = holder.getAdapterPosition();
                // Row 3 swaps with row 2; on row 0 the target -1 is rejected by move(), so nothing
                // happens.
                move(position, position - 1);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binds from the current order each time, so rebound rows reflect every swap made so
            // far.
            ItemServiceSelfCare item = items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageResource(item.idIconResource);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
