/*
 * Lists one tab of a singer's page a page at a time, from the singer detail request for the topic
 * and type in the arguments. Each response goes through loaded, which re-arms the scroll trigger,
 * updates canLoadMore and then shows the error, empty or list state. Scrolling near the end calls
 * onLoadMore, which asks for the next page only while canLoadMore holds. Row taps are routed to
 * the host activity by the item's own type.
 */
package com.jalrolix.mocha.module.keeng.fragment.category;

import android.os.Bundle;
import android.view.View;

import com.jalrolix.mocha.module.keeng.adapter.category.ChildSingerAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.base.RecyclerFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ConvertHelper;

import java.util.List;

/**
 * One tab of a singer's page: the singer's media of the "type" argument (1 songs, 2 albums, 3
 * videos), a page at a time. A song plays the list from it, an album opens its page, a video plays.
 */
public class ChildSingerFragment extends RecyclerFragment<AllModel> implements BaseListener.OnLoadMoreListener {
    private Topic topic;
    private int type = 1;
    private ChildSingerAdapter adapter;

    /** Told when the singer's counts or info change. */
    public interface SingerInfoUpdateListener {
        void onInfoUpdate(Topic topic);
    }

    public static ChildSingerFragment instances(Bundle bundle, SingerInfoUpdateListener listener) {
        ChildSingerFragment fragment = new ChildSingerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getName() {
        return "ChildSingerFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            topic = (Topic) getArguments().getSerializable("DATA");
            // With no "type" argument the tab lists songs (1).
            type = getArguments().getInt("type", 1);
        }
        adapter = new ChildSingerAdapter(getContext(), getDatas(), TAG);
        setupRecycler(adapter);
        // Arms the scroll trigger that calls onLoadMore near the list's end.
        adapter.setRecyclerView(recyclerView, this);
        load(true);
    }

    private void load(boolean showLoading) {
        // The isLoading guard keeps requests from overlapping. With no topic, no request is made
        // and no loading state shows.
        if (isLoading || topic == null) return;
        isLoading = true;
        if (showLoading) loadingBegin();
        new KeengApi().getSingerDetail(topic.getSingerId(), type, currentPage, numPerPage,
                response -> loaded(response.getData()), error -> loaded(null));
    }

    private void loaded(List<AllModel> result) {
        isLoading = false;
        // Re-arms the adapter's scroll trigger, whether the result succeeded or failed.
        adapter.setLoaded();
        checkLoadMoreAbsolute(result);
        if (result == null) {
            // A failed request shows the error overlay on any page, with a retry that reloads the
            // same currentPage.
            loadingError(v -> load(true));
        } else if (getDatas().isEmpty() && result.isEmpty()) {
            loadingEmpty();
        } else {
            loadingFinish();
            setDatas(result);
            adapter.notifyDataSetChanged();
            // Example: page 1 returns 20 rows, so the rows are replaced and the page becomes 2.
            // Page 2 returns 5 rows, which are appended, the page becomes 3, and paging stops.
            currentPage++;
        }
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) load(false);
    }

    @Override
    public void onMediaClick(View view, int position) {
        AllModel item = adapter.getItem(position);
        if (item == null || mActivity == null) return;
        // A song starts audio from ConvertHelper.getListDatas over the tapped position and loaded
        // rows, and other types are ignored.
        if (item.getType() == 1) {
            mActivity.setMediaPlayingAudio(new PlayingList(ConvertHelper.getListDatas(position, getDatas()), 0, 5), 0);
        } else if (item.getType() == 2) {
            mActivity.gotoAlbumDetail(item);
        } else if (item.getType() == 3) {
            mActivity.setMediaToPlayVideo(item);
        }
    }

    @Override
    public void onMediaExpandClick(View view, int position) {
        if (mActivity != null) mActivity.showPopupShare(adapter.getItem(position));
    }
}
