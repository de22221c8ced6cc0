/*
 * Builds a new Material sheet on each show, one text row per ItemContextMenu in list order, its
 * icon on the left. The listener field is read when a row is tapped, so it may be set after show.
 */
package com.jalrolix.mocha.ui.dialog;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

/**
 * A bottom sheet listing menu entries, each with its icon; a tap closes the sheet and hands the
 * entry's action id and object to the listener.
 */
public class BottomSheetMenu {
    private final BaseSlidingFragmentActivity activity;
    private final boolean cancelable;
    private ArrayList<ItemContextMenu> listItem = new ArrayList<>();
    private BottomSheetListener listener;

    public BottomSheetMenu(BaseSlidingFragmentActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    public BottomSheetMenu setListItem(ArrayList<ItemContextMenu> listItem) {
        // Kept as given, not copied; changes made before show are listed.
        this.listItem = listItem;
        return this;
    }

    public BottomSheetMenu setListener(BottomSheetListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetDialog show() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp as pixels, used for the row padding and the gap between icon and text.
        int padding = Utilities.dpToPx(16f);
        for (ItemContextMenu item : listItem) {
            TextView row = new TextView(activity);
            row.setText(item.getText());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // An image resource of 0 leaves the row without an icon.
            row.setCompoundDrawablesWithIntrinsicBounds(item.getImageRes(), 0, 0, 0);
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs, and also when no listener is set.
                dialog.dismiss();
                if (listener != null) listener.onItemClick(item.getActionTag(), item.getObj());
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        // With false, back and outside taps don't close the sheet; a row tap still does.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
