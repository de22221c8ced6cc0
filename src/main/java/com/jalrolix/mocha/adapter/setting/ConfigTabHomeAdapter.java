/*
 * Lets the user reorder home tabs by dragging and switch each tab on or off. Items whose state is
 * -1 get a separate invisible holder. All other items show a title, a description, a drag handle
 * and an on/off switch. Pressing the handle asks OnStartDragListener to start a drag. Each
 * ItemTouchHelper move then swaps list entries and reports to ConfigTabHomeListener. Tapping the
 * switch asks that same listener, which decides whether the switch is redrawn.
 */
package com.jalrolix.mocha.adapter.setting;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.fragment.setting.ConfigTabHomeFragment;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.holder.onmedia.feeds.ItemInvisibleHolder;
import com.jalrolix.mocha.model.setting.ConfigTabHomeItem;
import com.jalrolix.mocha.ui.recyclerview.drag.ItemTouchHelperAdapter;
import com.jalrolix.mocha.ui.recyclerview.drag.ItemTouchHelperViewHolder;
import com.jalrolix.mocha.ui.recyclerview.drag.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;

public class ConfigTabHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int TYPE_VISIBLE = 1;
    private static final int TYPE_INVISIBLE = 0;
    private ApplicationController mApp;
    /**
     * Package-visible so the inner holder can reach it. It is called with no null check, both from
     * the switch click and from onItemMove.
     */
    ConfigTabHomeFragment.ConfigTabHomeListener listener;
    ArrayList<ConfigTabHomeItem> listItem = new ArrayList<ConfigTabHomeItem>();
    /**
     * Receives the holder whose handle was pressed, so that a drag can begin from it.
     */
    private final OnStartDragListener mDragStartListener;

    public ConfigTabHomeAdapter(ArrayList<ConfigTabHomeItem> listItem, ApplicationController mApp,
                                OnStartDragListener listener, ConfigTabHomeFragment.ConfigTabHomeListener Tablistener) {
        this.listItem = listItem;
        this.mApp = mApp;
        this.mDragStartListener=listener;
        this.listener = Tablistener;

    }
    @Override
    public int getItemViewType(int position) {
        ConfigTabHomeItem item = listItem.get(position);
        // Only state -1 is treated as hidden. A row of that type uses the feed default layout and
        // shows no switch.
        if (item.getState()==-1){ //invisible
            return TYPE_INVISIBLE;
        }else {
            return TYPE_VISIBLE;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if(viewType==TYPE_INVISIBLE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_feed_default, viewGroup, false);
            return new ItemInvisibleHolder(view, mApp);
        }else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_config_tab_home, viewGroup, false);
            return new ConfigTabHomeHolder(view);
        }
    }

    /**
     * Both holder types are bound through BaseViewHolder.setElement, so the invisible holder
     * receives the item too.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConfigTabHomeItem item = listItem.get(i);

        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        holder.setElement(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return listItem == null ? 0 : listItem.size();
    }
    public class ConfigTabHomeHolder extends BaseViewHolder implements ItemTouchHelperViewHolder {

        public ConfigTabHomeHolder(View view) {
            super(view);
            ivHandler = view.findViewById(R.id.ivHandler);
            ivSelected = view.findViewById(R.id.ivSelected);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
        }

        private ImageView ivHandler, ivSelected;
        private TextView tvTitle, tvDesc;

        @Override
        public void setElement(final Object obj) {
            final ConfigTabHomeItem item = (ConfigTabHomeItem) obj;
            tvTitle.setText(TabHomeHelper.getNameTabHome(item.getHomeTab(), mApp));
            tvDesc.setText(TabHomeHelper.getDescTabHome(item.getHomeTab(), mApp));
            setViewSelect(item);

            // Returning false leaves the touch unconsumed, so the view still handles it normally.
            ivHandler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onMyTouch(event);
                    return false;
                }
            });

            ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state is passed in and the result decides whether to redraw.
                    // setViewSelect reads item.getState() again, so the switch only changes if the
                    // listener changed the item's state.
                    if (listener.onChangeStateItem(item, item.getState())) {
                        setViewSelect(item);
                    }
                }
            });

        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }

        /**
         * Only state 1 shows on. State 0, or any other value, shows off.
         */
        private void setViewSelect(ConfigTabHomeItem item) {
            if (item.getState() == 1) {
                ivSelected.setImageResource(R.drawable.ic_switch_on);
            } else {
                ivSelected.setImageResource(R.drawable.ic_switch_off);
            }
        }

        private void onMyTouch(MotionEvent event) {
            // Only the first finger-down starts a drag, so later move events on the handle do not
            // call onStartDrag again.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(this);
            }
        }
    }

    /**
     * Swaps the two entries instead of removing and inserting. This matches a move only when the
     * positions are neighbours, for example 2 to 3. The list changes before the notify so the
     * RecyclerView sees the new order, and the tab listener is told last with the same positions.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(listItem, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        listener.onMoveItem(fromPosition, toPosition);
        return true;
    }

    /**
     * Removes the item and updates the view. Unlike onItemMove, it does not call the tab listener.
     */
    @Override
    public void onItemDismiss(int position) {
        listItem.remove(position);
        notifyItemRemoved(position);
    }
}
