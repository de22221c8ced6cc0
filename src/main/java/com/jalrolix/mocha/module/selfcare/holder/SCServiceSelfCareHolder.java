package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;

/**
 * A tile of the self-care service grid, the given width: its icon and title; a hidden tile keeps
 * its place empty.
 */
public class SCServiceSelfCareHolder extends BaseAdapter.ViewHolder {
    private final ImageView imgIcon;
    private final TextView tvTitle;

    public SCServiceSelfCareHolder(View view, int widthItem) {
        super(view);
        imgIcon = view.findViewById(R.id.imgIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        if (widthItem > 0 && view.getLayoutParams() != null) {
            view.getLayoutParams().width = widthItem;
        }
    }

    public void setElement(ItemServiceSelfCare item) {
        itemView.setVisibility(item.isHide ? View.INVISIBLE : View.VISIBLE);
        if (item.isHide) return;
        imgIcon.setImageResource(item.idIconResource);
        tvTitle.setText(item.title);
    }
}
