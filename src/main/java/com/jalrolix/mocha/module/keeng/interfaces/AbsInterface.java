package com.jalrolix.mocha.module.keeng.interfaces;

import android.view.View;

import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.RankModel;
import com.jalrolix.mocha.module.keeng.model.Topic;

/** The music sections' callbacks. */
public class AbsInterface {
    /** Taps on the cells of a music section: an item, its menu, an artist, a topic, a
     * chart's song or "see all". */
    public interface OnItemListener {
        void onItemClick(AllModel item);

        void onItemClickOption(AllModel item);

        void onItemSingerClick(Topic singer);

        void onItemTopicClick(Topic topic);

        void onHeaderClick(View view, String tag);

        void onClickItemNew(Object item, int type);

        void onItemRankClick(RankModel rank, int position);
    }
}
