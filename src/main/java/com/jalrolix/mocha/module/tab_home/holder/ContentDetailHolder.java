package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;

/**
 * One item of a home content box: its cover, name and description; a tap opens it through the
 * listener's call for the box's kind ({@link #open}), the "view all" tile its whole box.
 */
public class ContentDetailHolder extends BaseAdapter.ViewHolder {
    protected final TabHomeListener.OnAdapterClick listener;
    protected View viewRoot;
    protected ImageView ivCover;
    protected TextView tvTitle;
    protected TextView tvDescription;
    protected TextView tvViewAll;
    protected Content data;

    public ContentDetailHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView);
        this.listener = listener;
        viewRoot = itemView.findViewById(R.id.layout_root);
        if (viewRoot == null) viewRoot = itemView;
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDescription = itemView.findViewById(R.id.tv_description);
        tvViewAll = itemView.findViewById(R.id.tv_view_all);
        itemView.setOnClickListener(v -> {
            if (listener != null && data != null) open(data);
        });
    }

    @Override
    public void bindData(Object item, int position) {
        if (!(item instanceof Content)) return;
        data = (Content) item;
        if (tvViewAll != null) tvViewAll.setVisibility(data.isViewAll() ? View.VISIBLE : View.GONE);
        if (tvTitle != null) tvTitle.setText(data.getName());
        if (tvDescription != null) tvDescription.setText(data.getDescription());
        if (data.getResImage() != 0) ImageBusiness.setResource(ivCover, data.getResImage());
        else ImageBusiness.setVideo(data.getImage(), ivCover);
    }

    /** A video: a live one opens the live stream; the "view all" tile the box's title. */
    protected void open(Content item) {
        if (item.isViewAll()) listener.onClickTitleBoxVideo(item.getParentName());
        else if (item.isLive()) listener.onClickVideoLiveItem(item);
        else listener.onClickVideoItem(item);
    }
}
