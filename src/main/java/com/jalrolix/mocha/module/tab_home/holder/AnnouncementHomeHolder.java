/*
 * Binds an announcement list into a horizontal list and drives its auto-scroll with a
 * self-reposting runnable posted on the list view. Each bind swaps in a copy of the items, cancels
 * the pass left by the previous bind, builds a fresh pass and publishes a forwarder to it in the
 * static field through a weak reference, so the static field holds no strong reference to the
 * holder.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.adapter.AnnouncementAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The header's announcement row: the announcements in a list that scrolls on by one every three
 * seconds. Its scroller's next pass runs through the shared runnable, which the home tab restarts
 * when it shows again; until a row sets it, it does nothing.
 */
public class AnnouncementHomeHolder extends BaseAdapter.ViewHolder {
    /**
     * Replaced on every bind by a forwarder that runs the most recently bound holder's pass while
     * that holder is still reachable.
     */
    public static Runnable runnable = () -> {
    };
    private static final long NEXT_TIME = 3000;
    private RecyclerView recyclerView;
    private AnnouncementAdapter adapter;
    /**
     * The current pass; it reposts itself, and the removeCallbacks call before each post keeps at
     * most one copy pending on the list view.
     */
    private Runnable next;

    public AnnouncementHomeHolder(@NonNull View view) {
        super(view);
    }

    public AnnouncementHomeHolder(@NonNull View view, BaseSlidingFragmentActivity activity, TabHomeListener.OnAdapterClick listener) {
        super(view);
        adapter = new AnnouncementAdapter(activity);
        adapter.setListener(listener);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item, int position) {
        AnnouncementHome home = (AnnouncementHome) item;
        // The adapter gets a copy; a null list shows as empty, which also keeps the list still,
        // since the pass only scrolls with two or more items.
        adapter.setItems(home.getListAnnouncementDetail() == null ? new ArrayList<>() : new ArrayList<>(home.getListAnnouncementDetail()));
        adapter.notifyDataSetChanged();
        // Cancels the previous bind's pass before next is replaced; once replaced, that pass could
        // no longer be found and removed.
        onRemoveHandler();
        next = () -> {
            int count = adapter.getItemCount();
            if (count > 1) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 3 items and item 2 first visible, (2 + 1) % 3 scrolls back to item
                // 0.
                recyclerView.smoothScrollToPosition((manager.findFirstVisibleItemPosition() + 1) % count);
            }
            // Removing first keeps a single pending pass when the shared runnable calls this while
            // one is already queued.
            recyclerView.removeCallbacks(next);
            recyclerView.postDelayed(next, NEXT_TIME);
        };
        WeakReference<AnnouncementHomeHolder> ref = new WeakReference<>(this);
        runnable = () -> {
            AnnouncementHomeHolder holder = ref.get();
            if (holder != null && holder.next != null) holder.next.run();
        };
        recyclerView.postDelayed(next, NEXT_TIME);
    }

    /** Stops the scrolling (the row left the screen). */
    public void onRemoveHandler() {
        if (recyclerView != null && next != null) recyclerView.removeCallbacks(next);
    }
}
