/*
 * Fills a home section with singer cells, each showing an avatar and a name. When the section
 * allows it, the extra slot past the list end becomes a view-all cell. Both states reuse one
 * layout by toggling which views are visible.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

import java.util.List;

public class SingerAdapter extends SectionListDataAdapter<Topic> {

    public SingerAdapter(Context mContext, List<Topic> singerList, AbsInterface.OnItemListener onClick) {
        super(mContext, singerList, onClick);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_child_singer_home, null);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int i) {
        final Topic item = getItem(i);
        if (item != null) {
            // All three visibilities are set on every bind because a recycled holder may have last
            // shown the view-all state.
            baseViewHolder.setVisible(R.id.image, true);
            baseViewHolder.setVisible(R.id.layout_view_all, false);
            baseViewHolder.setVisible(R.id.tvTitle, true);
            baseViewHolder.setText(R.id.tvTitle, item.getName());
            View img = baseViewHolder.getView(R.id.image);
            // The avatar loads only when the view under R.id.image is an ImageView.
            if (img instanceof ImageView)
                ImageBusiness.setAvatarSingerHome(item.getAvatar(), ((ImageView) img), i);
            baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener was passed.
                    if (onClick != null)
                        onClick.onItemSingerClick(item);
                }
            });
        } else {
            // When view-all is off, a null item leaves the holder as it was.
            if (isCanViewAll()) {
                baseViewHolder.setVisible(R.id.image, false);
                baseViewHolder.setVisible(R.id.tvTitle, false);
                baseViewHolder.setVisible(R.id.layout_view_all, true);
                baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set on the adapter tells the listener which section's view-all
                        // was tapped.
                        if (onClick != null)
                            onClick.onHeaderClick(v, getTag());
                    }
                });
            }
        }
    }
}
