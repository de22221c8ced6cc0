/*
 * Builds one expandable row of a live-stream screen in code: a title at the top start of the given
 * ConstraintLayout, an expandable container below it holding a horizontal RecyclerView, and an
 * arrow icon at the end lined up with the title. bindData stores the GroupDataItem, sets the
 * title, restores the expanded or collapsed state from item.expandState and hands item.data to the
 * inner adapter. Tapping the arrow flips expandState on that same item object, so the state
 * survives recycling and rebinding. typeData decides which cell layout the inner adapter inflates,
 * and whether updateLayout drops the container's bottom padding.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemUserTopLiveStreamBinding;
import com.jalrolix.mocha.app.databinding.ItemVideoLiveHorizontalBinding;
import com.jalrolix.mocha.listeners.SingleItemCallback;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.module.livestream_ringme.model.TopChannelModel;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class HorizontalGroupLiveViewHolder extends RecyclerView.ViewHolder {
    private HorizontalLiveAdapter horizontalLiveAdapter;
    private RecyclerView rv;
    private SingleItemCallback<Object> clickListener;
    private AppCompatTextView tvTitle;
    private ExpandableLayout expandableLayout;
    private AppCompatImageView icExpand;
    /**
     * The inner adapter reads this both as the view type and to choose the layout, so every cell
     * in one group is the same kind. Set it before the list creates holders.
     */
    public int typeData = 0; /*0 : VideoLive, 1: Top streamer*/
    /**
     * Kept so the arrow's click handler can change expandState on the bound model. The arrow stays
     * hidden until bindData has set this field and seen expandState > 0.
     */
    private GroupDataItem dataItem;

    public HorizontalGroupLiveViewHolder(@NonNull ConstraintLayout itemView) {
        super(itemView);

        // The title is themed through a ContextThemeWrapper and pinned to the parent's top and
        // start edges with a 16dp start margin and a 4dp top margin.
        tvTitle = new AppCompatTextView(new ContextThemeWrapper(itemView.getContext(), R.style.TextAppStyle));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.topToTop = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        params.setMarginStart(Utilities.dpToPx(16));
        params.topMargin = Utilities.dpToPx(4);
        tvTitle.setLayoutParams(params);
        // A generated id is required because the expandable layout and the arrow are constrained
        // to tvTitle.getId(). It must be set before those constraints read it below.
        tvTitle.setId(ViewCompat.generateViewId());
        tvTitle.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.quicksand_semi_bold));
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_red_dot_circle, 0, 0, 0);
        tvTitle.setCompoundDrawablePadding(Utilities.dpToPx(7));
        tvTitle.setTextColor(Color.parseColor("#F1F1F1"));

        expandableLayout = new ExpandableLayout(itemView.getContext());
        expandableLayout.setId(ViewCompat.generateViewId());
        ConstraintLayout.LayoutParams expandParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Places the expandable container 16dp below the title and full width, so the horizontal
        // list sits under the heading.
        expandParams.topToBottom = tvTitle.getId();
        expandParams.topMargin = Utilities.dpToPx(16);
        expandableLayout.setLayoutParams(expandParams);

        rv = new RecyclerView(itemView.getContext());
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rv.setLayoutParams(listParams);
        // The title is added first. The list is added into the expandable container, not straight
        // to the row, so collapsing hides the whole list.
        itemView.addView(tvTitle);
        itemView.addView(expandableLayout);
        expandableLayout.addView(rv);

        rv.setLayoutManager(new LinearLayoutManager(
                itemView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        // Declares that the horizontal list's own size does not depend on its adapter contents.
        rv.setHasFixedSize(true);
        horizontalLiveAdapter = new HorizontalLiveAdapter();
        rv.setAdapter(horizontalLiveAdapter);
        // Gives 16dp between cells and 16dp at both outer ends of the horizontal list.
        rv.addItemDecoration(new LinearLayoutManagerItemDecoration(Utilities.dpToPx(16), Utilities.dpToPx(16)));

        icExpand = new AppCompatImageView(itemView.getContext());
        int padding = Utilities.dpToPx(6);
        icExpand.setPadding(padding, padding, padding, padding);
        ConstraintLayout.LayoutParams expandIconParams = new ConstraintLayout.LayoutParams(
                Utilities.dpToPx(30),
                Utilities.dpToPx(30)
        );
        expandIconParams.endToEnd = ConstraintSet.PARENT_ID;
        expandIconParams.topToTop = tvTitle.getId();
        expandIconParams.bottomToBottom = tvTitle.getId();
        expandIconParams.setMarginEnd(Utilities.dpToPx(12));
        icExpand.setImageResource(R.drawable.ic_arrow_sticky_right);
        // A rotation of -90 is the expanded look, matching expandState 1 in bindData. The icon
        // starts GONE because groups with expandState 0 have no toggle.
        icExpand.setRotation(-90);
        icExpand.setLayoutParams(expandIconParams);
        icExpand.setVisibility(View.GONE);

        itemView.addView(icExpand);

        // Toggle: state 1 (expanded) becomes 2 and collapses, animating the arrow to 90. Any other
        // state becomes 1 and expands, animating the arrow back to -90, each over 200ms.
        icExpand.setOnClickListener(v -> {
            if (dataItem.expandState == 1) {
                dataItem.expandState = 2;
                expandableLayout.setExpanded(false, true);
                icExpand.animate().rotation(90).setDuration(200).start();
            } else {
                dataItem.expandState = 1;
                expandableLayout.setExpanded(true, true);
                icExpand.animate().rotation(-90).setDuration(200).start();
            }
        });

        // A default 16dp bottom gap under the list. updateLayout removes it for top-streamer
        // groups.
        expandableLayout.setPadding(0, 0, 0, Utilities.dpToPx(16));
    }

    /**
     * One-way: it only clears the padding when typeData is 1 and never restores it, so call it
     * after typeData is set.
     */
    public void updateLayout() {
        if (typeData == 1) {
            expandableLayout.setPadding(0, 0, 0, 0);
        }
    }

    public void setClickListener(SingleItemCallback<Object> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Expansion is applied without animation so a recycled row snaps to its saved state. An
     * expandState of 0 or less hides the arrow and leaves the container's expansion untouched.
     */
    public void bindData(GroupDataItem item) {
        this.dataItem = item;
        tvTitle.setText(item.title);
        if (dataItem.expandState > 0) {
            icExpand.setVisibility(View.VISIBLE);
            // Cancels any rotation still running from a previous binding so it cannot overwrite
            // the rotation set below.
            icExpand.animate().cancel();
            if (dataItem.expandState == 1) {
                expandableLayout.setExpanded(true, false);
                icExpand.setRotation(-90);
            } else {
                expandableLayout.setExpanded(false, false);
                icExpand.setRotation(90);
            }
        } else {
            icExpand.setVisibility(View.GONE);
        }
        if (item != null) {
            // Replaces the inner list with this group's data and refreshes every cell.
            horizontalLiveAdapter.setItems(item.data);
        }
    }

    /**
     * An inner class, so it reads the outer holder's typeData and clickListener directly.
     */
    class HorizontalLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<Object> items;

        /**
         * Keeps the given list reference rather than a copy and redraws all cells via
         * notifyDataSetChanged.
         */
        public void setItems(ArrayList<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // typeData 0 inflates the video cell. Any other value inflates the top-streamer cell.
            if (typeData == 0) {
                ItemVideoLiveHorizontalBinding v = ItemVideoLiveHorizontalBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                ItemVideoLiveRingMeHolder holder = new ItemVideoLiveRingMeHolder(v);
                // The position is looked up when the click happens, not when the cell is created,
                // so the callback gets the item the cell shows now.
                v.getRoot().setOnClickListener(view -> clickListener.itemClick(items.get(holder.getBindingAdapterPosition())));
                return holder;
            } else {
                ItemUserTopLiveStreamBinding v = ItemUserTopLiveStreamBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                ItemHotStreamerHolder holder = new ItemHotStreamerHolder(v);
                v.getRoot().setOnClickListener(view -> clickListener.itemClick(items.get(holder.getBindingAdapterPosition())));
                return holder;

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class. The else branch casts to TopChannelModel, so
            // non-video groups must hold only TopChannelModel items.
            if (holder instanceof ItemVideoLiveRingMeHolder) {
                ((ItemVideoLiveRingMeHolder) holder).bindData(items.get(position));
            } else {
                ((ItemHotStreamerHolder) holder).bindData((TopChannelModel) items.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports the same type, so holders made for one typeData are never
            // reused for the other within this list.
            return typeData;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero cells, which is the state before the first bindData.
            return items == null ? 0 : items.size();
        }
    }
}
