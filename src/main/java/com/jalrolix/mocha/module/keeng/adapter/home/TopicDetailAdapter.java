/*
 * Lists every topic, binding each ChildCategoryHomeHolder with the topic's name and cover. Rows
 * with a topic get view type 40, and failed lookups get 24.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;

import com.jalrolix.mocha.module.keeng.base.BaseAdapterRecyclerView;
import com.jalrolix.mocha.module.keeng.base.BaseHolder;
import com.jalrolix.mocha.module.keeng.holder.ChildCategoryHomeHolder;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class TopicDetailAdapter extends BaseAdapterRecyclerView {
    List<Topic> datas;

    public TopicDetailAdapter(Context context, List<Topic> datas, String tag) {
        super(context, tag);
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // No cap or extra slot: the count is the list size, or 0 when there is no list.
        if (datas != null) return datas.size();
        return 0;
    }

    @Override
    public Topic getItem(int position) {
        Topic topic = null;
        // A null list or an index past the end is logged and gives null, which getItemViewType
        // maps to type 24.
        try {
            topic = datas.get(position);
        } catch (IndexOutOfBoundsException ex) {
            Log.e(TAG, ex);
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
        return topic;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Only ChildCategoryHomeHolder rows are bound; others are left untouched.
        if (holder instanceof ChildCategoryHomeHolder) {
            ChildCategoryHomeHolder categoryHolder = (ChildCategoryHomeHolder) holder;
            Topic topic = getItem(position);
            categoryHolder.tvTitle.setText(topic.getName());
            ImageBusiness.setCoverTopic(topic.getCover(), categoryHolder.image, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Topic topic = getItem(position);
        if (topic == null) {
            return 24;
        }
        return 40;
    }
}
