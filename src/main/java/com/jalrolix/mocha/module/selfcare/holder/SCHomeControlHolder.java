/*
 * Grid of self-care service shortcuts on the home list. The holder's root view is itself the
 * RecyclerView, laid out as a vertical five-column grid and fed by an SCServiceHomeAdapter. The
 * adapter's item width is computed once, at construction, from the screen width and a row of 5.
 * bindData takes the service items from a HomeSCModel and passes them to setListItems, which hands
 * the list to the adapter and redraws it. Item clicks reach the icon listener carrying only the
 * service id.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.module.selfcare.adapter.SCServiceHomeAdapter;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class SCHomeControlHolder extends BaseAdapter.ViewHolder {

    private RecyclerView recyclerView;
    private TextView txtQuickAccess;
    private Context context;
    private SCServiceHomeAdapter selfCareAdapter;
    /**
     * The adapter's item width is computed from this value, while the grid's span count is a
     * separate literal 5. Changing one without the other makes item widths and the column count
     * disagree.
     */
    private float numberItemInRow = 5;
    private ArrayList<ItemServiceSelfCare> listItems;
    private float numberItemInRowNoLogin = 4;

    private ClickListener.IconListener listener;

    public SCHomeControlHolder(Context context, View view, ClickListener.IconListener listener) {
        super(view);
        // The root view passed in must be a RecyclerView, or this cast throws ClassCastException.
        this.recyclerView = (RecyclerView) view;
        this.context = context;
        this.listener = listener;
        // The width is computed from the full screen width with numberItemInRow, still 5 here, and
        // zero for both of the last two arguments.
        int widthItem = Utilities.calculateWidthItem(ApplicationController.self().getWidthPixels(), numberItemInRow, 0, 0);

        // listItems is still null at this point; the real list arrives later through setListItems.
        selfCareAdapter = new SCServiceHomeAdapter(context,listItems,widthItem);
        selfCareAdapter.setOnItemClickListener(serviceId -> {
            // Every click reports status 0 and a null view; only the service id differs.
            int status = 0;
            if (listener != null) {
                listener.onIconClickListener(null,status,serviceId);
            }
        });

        // The span count of 5 matches the row size used for the width above.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(selfCareAdapter);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        HomeSCModel model = (HomeSCModel) item;
        setListItems(model.itemServiceSelfCares);
    }

    public void setListItems(ArrayList<ItemServiceSelfCare> listItems) {
        this.listItems = listItems;
        // The adapter gets the same list reference, and notifyDataSetChanged redraws every cell.
        selfCareAdapter.setList(listItems);
        selfCareAdapter.notifyDataSetChanged();
    }

    // Adds columns, starting from 4, until an item is no wider than the maximum item width.
    private int calculateItem(int spanCount) {
        int maxWidthItem = Utilities.dpToPixel(R.dimen.max_width_item_service, recyclerView.getResources());
        int width = Utilities.calculateWidthItem(spanCount, 4, Utilities.dpToPixels(8, recyclerView.getResources()),Utilities.dpToPixels(4, recyclerView.getResources()));
        numberItemInRow = 4;
        while (true) {
            if (width > maxWidthItem) {
                numberItemInRow += 1;
                width = Utilities.calculateWidthItem(spanCount, numberItemInRow, Utilities.dpToPixels(8, recyclerView.getResources()),Utilities.dpToPixels(4, recyclerView.getResources()));
            } else {
                break;
            }
        }
        return width;
    }

    /**
     * This only tells the grid that a row moved, so it can animate the change. The caller must
     * already have moved the item inside the list the adapter holds.
     */
    public void swapItemService(int fromPos, int toPos) {
        if (selfCareAdapter != null) {
            selfCareAdapter.notifyItemMoved(fromPos, toPos);
        }
    }

    public void setIsLogin(boolean isLogin) {
        if (isLogin) {
            txtQuickAccess.setVisibility(View.GONE);
        } else {
            txtQuickAccess.setVisibility(View.VISIBLE);
        }
    }

    public void setIsViettel(boolean isViettel) {
        if (isViettel) {
            txtQuickAccess.setVisibility(View.GONE);
        } else {
            txtQuickAccess.setVisibility(View.VISIBLE);
        }
    }
}
