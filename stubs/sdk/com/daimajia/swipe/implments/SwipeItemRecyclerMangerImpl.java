// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, which no registry here serves): keeps a list's swipe rows; in
// Single mode opening one closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> layouts = new LinkedHashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Multiple;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    /** Registers the row's swipe layout (the view with the adapter's swipe layout id). */
    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) return;
        layouts.add(layout);
        layout.close();
        layout.setOpenListener(opened -> {
            if (mode != Attributes.Mode.Single) return;
            for (SwipeLayout other : layouts) {
                if (other != opened) other.close();
            }
        });
    }

    public void closeAllItems() {
        for (SwipeLayout layout : layouts) layout.close();
    }
}
