/*
 * Builds a focusable popup window listing a message's context-menu items as text rows. It shows
 * the popup at a height near the message, clamped to maxY. It returns a PopupListener to query or
 * close it. Each row closes the popup before it reports its item.
 */
package com.jalrolix.mocha.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.util.ArrayList;

/**
 * The long-press menu of a message: its actions in a list by the message, kept above maxY; a tap
 * hands the chosen action (with the message as its entry) to the icon listener and closes it.
 */
public class ReactionPopup implements PopupListener {
    private final PopupWindow popupWindow;

    /**
     * Instances come only from showReactionPopup, which wraps the window already shown.
     */
    private ReactionPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static PopupListener showReactionPopup(Activity activity, View anchor, ReengMessage message,
                                                  ArrayList<ItemContextMenu> listItem, int maxY,
                                                  MessageInteractionListener messageListener,
                                                  ClickListener.IconListener iconListener, boolean isSender,
                                                  int position, ThreadMessage threadMessage) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A null list shows an empty white popup.
        if (listItem != null) {
            for (ItemContextMenu item : listItem) {
                TextView row = new TextView(activity);
                row.setText(item.getText());
                row.setPadding(32, 24, 32, 24);
                row.setOnClickListener(v -> {
                    window.dismiss();
                    // An item's own object is reported if it has one, otherwise the message. The
                    // item's action tag goes along with it.
                    if (iconListener != null) iconListener.onIconClickListener(v, item.getObj() != null ? item.getObj() : message, item.getActionTag());
                });
                list.addView(row);
            }
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The popup's top is the anchor's top, but no lower than maxY and no lower than 0. For
        // example, anchor at 1500 and maxY 1200 give 1200, and a negative maxY gives 0.
        int y = Math.min(location[1], Math.max(0, maxY));
        // Sent messages put the popup at the end edge, received ones at the start edge.
        window.showAtLocation(anchor, Gravity.TOP | (isSender ? Gravity.END : Gravity.START), 0, y);
        return new ReactionPopup(window);
    }

    @Override
    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void dismissPopup() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }
}
