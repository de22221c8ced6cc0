/*
 * Callbacks for a tap and a long press on a list row, with its position and item.
 */
package com.jalrolix.mocha.ui.recyclerview;

import android.view.View;

public interface RecyclerClickListener {
    void onClick(View view, int position, Object object);

    void onLongClick(View view, int position, Object object);
}
