package com.jalrolix.mocha.module.keeng.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.base.BaseListener;

/** An artist cell: avatar and name; a tap goes to the list's listener as a topic tap. */
public class SingerHolder extends BaseHolder {
    public final ImageView image;
    public final TextView name;

    public SingerHolder(View itemView, BaseListener.OnClickMedia listener) {
        super(itemView);
        image = itemView.findViewById(R.id.img);
        name = itemView.findViewById(R.id.tvName);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onTopicClick(v, getBindingAdapterPosition());
        });
    }
}
