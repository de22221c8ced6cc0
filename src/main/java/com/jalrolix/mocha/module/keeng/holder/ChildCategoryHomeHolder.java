package com.jalrolix.mocha.module.keeng.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.base.BaseListener;

/** A topic cell: cover and title; a tap goes to the list's listener as a topic tap. */
public class ChildCategoryHomeHolder extends BaseHolder {
    public final ImageView image;
    public final TextView tvTitle;

    public ChildCategoryHomeHolder(View itemView, BaseListener.OnClickMedia listener) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onTopicClick(v, getBindingAdapterPosition());
        });
    }
}
