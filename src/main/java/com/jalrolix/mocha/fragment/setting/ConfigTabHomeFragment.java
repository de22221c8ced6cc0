/*
 * Loads the home tab settings from TabHomeHelper into one list that the adapter and both callbacks
 * share, and saves that whole list back after every switch tap or move. Because long-press
 * dragging is turned off, a drag starts only from the adapter's handle callback. ItemTouchHelper
 * then passes each step of the drag to the adapter.
 */
package com.jalrolix.mocha.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.setting.ConfigTabHomeAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.home.TabHomeHelper;
import com.jalrolix.mocha.model.setting.ConfigTabHomeItem;

import java.util.ArrayList;

/**
 * Home tab settings: drag a tab by its handle to reorder, tap its switch to turn it on or off.
 * Every change is saved at once (TabHomeHelper).
 */
public class ConfigTabHomeFragment extends Fragment {

    /**
     * The adapter's callbacks. onChangeStateItem flips the state passed in and returns whether the
     * change was taken; onMoveItem follows a reorder.
     */
    public interface ConfigTabHomeListener {
        boolean onChangeStateItem(ConfigTabHomeItem item, int state);

        void onMoveItem(int fromPosition, int toPosition);
    }

    private ArrayList<ConfigTabHomeItem> listItem;

    public static ConfigTabHomeFragment newInstance() {
        return new ConfigTabHomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_tab_home, container, false);
        ApplicationController app = ApplicationController.self();
        listItem = TabHomeHelper.getListConfigTab(app);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A one-element array lets the adapter's drag lambda reach the helper that is built after
        // the adapter. It is filled before the list is attached, so no drag can find it empty.
        final ItemTouchHelper[] touchHelper = new ItemTouchHelper[1];
        final ConfigTabHomeAdapter adapter = new ConfigTabHomeAdapter(listItem, app,
                viewHolder -> touchHelper[0].startDrag(viewHolder),
                new ConfigTabHomeListener() {
                    @Override
                    public boolean onChangeStateItem(ConfigTabHomeItem item, int state) {
                        // State 1 becomes 0 and any other value becomes 1; the whole list is then
                        // saved.
                        item.setState(state == 1 ? 0 : 1);
                        TabHomeHelper.saveListConfigTab(app, listItem);
                        return true;
                    }

                    @Override
                    public void onMoveItem(int fromPosition, int toPosition) {
                        // Only saves listItem as it stands, so the new order is kept only if the
                        // adapter reordered this same list.
                        TabHomeHelper.saveListConfigTab(app, listItem);
                    }
                });
        // Drags go up and down only, with no swipe directions, so onSwiped has nothing to handle.
        touchHelper[0] = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // The adapter decides whether the move happened; its answer tells ItemTouchHelper
                // whether the dragged row moves.
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper[0].attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
