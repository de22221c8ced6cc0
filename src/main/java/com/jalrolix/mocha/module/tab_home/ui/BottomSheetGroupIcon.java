/*
 * Shows the app library as a bottom sheet holding one vertical list. The constructor builds the
 * list. It then either shows the groups the app already keeps, or starts two server requests at
 * once, one for pinned apps and one for all categories. Each answer or failure fills its own field
 * and calls onLoaded, which acts only once both are filled. Only a load with no failure is kept in
 * ApplicationController for the next opening. A tapped app closes the sheet and is opened through
 * TabHomeUtils.openFeature.
 */
package com.jalrolix.mocha.module.tab_home.ui;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.model.home.GroupItemEdit;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAllIconApp;
import com.jalrolix.mocha.module.tab_home.adapter.GroupItemEditAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;

import java.util.ArrayList;

/**
 * The app library that the home tab's "more" tile opens: the pinned apps (type 1), then each
 * category of apps (type 2), as the app keeps them (ApplicationController.getListAllApp); when it
 * has none yet, they are loaded from the server and kept. A tap opens the app.
 */
public class BottomSheetGroupIcon extends BottomSheetDialog implements TabHomeListener.OnAdapterClick {
    private static final String TAG = "BottomSheetGroupIcon";
    private final BaseSlidingFragmentActivity activity;
    private final GroupItemEditAdapter adapter;
    /**
     * Null until the pinned-app request answers; an error or empty answer leaves an empty list, so
     * null only ever means still waiting.
     */
    private ArrayList<ItemMoreHome> pins;
    private ArrayList<GroupItemEdit> categories;
    /**
     * Set by either failing request; it keeps a partial result out of the app's shared list, so a
     * later opening asks the server again.
     */
    private boolean loadFailed;

    public BottomSheetGroupIcon(BaseSlidingFragmentActivity activity) {
        super(activity);
        this.activity = activity;
        adapter = new GroupItemEditAdapter(activity, this, false);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        setContentView(list);
        // A kept list is shown at once and no request is made.
        if (ApplicationController.self().getListAllApp() != null) {
            showGroups(ApplicationController.self().getListAllApp());
        } else {
            WSSCRestful restful = new WSSCRestful(activity);
            restful.getPinnedApp(response -> {
                pins = response != null && response.getData() != null ? response.getData() : new ArrayList<>();
                onLoaded();
            }, error -> {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                loadFailed = true;
                pins = new ArrayList<>();
                onLoaded();
            });
            restful.getAllIconApp((RestSCAllIconApp response) -> {
                categories = response != null && response.getData() != null ? response.getData() : new ArrayList<>();
                onLoaded();
            }, error -> {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                loadFailed = true;
                categories = new ArrayList<>();
                onLoaded();
            });
        }
    }

    /** Both answers are in: the pinned group first, then the categories; the app keeps them when both loaded. */
    private void onLoaded() {
        // The first answer to arrive returns here and the second builds the groups; for example,
        // if categories arrive first, pins is still null, so nothing shows until the pinned answer
        // calls again.
        if (pins == null || categories == null) return;
        ArrayList<AppLibraryModel> groups = new ArrayList<>();
        // An empty pinned list adds no group, so the list then starts with the first category.
        if (!pins.isEmpty()) groups.add(new AppLibraryModel(1, "Pinned app", pins, false));
        for (GroupItemEdit category : categories) {
            groups.add(new AppLibraryModel(2, category.getCategoryName(), category.getApps(), false));
        }
        if (!loadFailed) ApplicationController.self().setListAllApp(groups);
        showGroups(groups);
    }

    private void showGroups(ArrayList<AppLibraryModel> groups) {
        // The adapter gets a new list rather than the one ApplicationController keeps.
        adapter.setItems(new ArrayList<>(groups));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickFeature(ItemMoreHome item) {
        // The sheet closes before the feature opens, so the library tile (function 30) replaces
        // this sheet with a new one rather than opening over it.
        dismiss();
        TabHomeUtils.openFeature(activity, item);
    }
}
