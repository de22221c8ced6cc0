/*
 * Fills a home section with topic cover cells. When view-all is enabled, the slot past the list
 * end becomes a view-all cell. The title view stays hidden in both states, so a topic shows only
 * its cover. Taps go to onItemTopicClick, or for the view-all cell to onHeaderClick with the
 * section tag.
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

public class TopicAdapter extends SectionListDataAdapter<Topic> {
    public TopicAdapter(Context mContext, List<Topic> topicList, AbsInterface.OnItemListener onClick) {
        super(mContext, topicList, onClick);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_child_category_home, null);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int i) {
        final Topic topic = getItem(i);
        if (topic != null) {
            // Image and view-all visibility are both set on every bind, since a recycled holder
            // may have shown the other state.
            baseViewHolder.setVisible(R.id.image, true);
            baseViewHolder.setVisible(R.id.layout_view_all, false);
            baseViewHolder.setVisible(R.id.tvTitle, false);
            View img = baseViewHolder.getView(R.id.image);
            // The cover loads only when the view under R.id.image is an ImageView.
            if (img instanceof ImageView)
                ImageBusiness.setVideo(topic.getCover(), (ImageView) img, i);
            baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null)
                        onClick.onItemTopicClick(topic);
                }
            });
        } else {
            // With view-all off, a null item leaves the recycled holder as it was.
            if (isCanViewAll()) {
                baseViewHolder.setVisible(R.id.image, false);
                baseViewHolder.setVisible(R.id.tvTitle, false);
                baseViewHolder.setVisible(R.id.layout_view_all, true);

                baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClick != null)
                            onClick.onHeaderClick(v, getTag());
                    }
                });
            }
        }
    }
}
