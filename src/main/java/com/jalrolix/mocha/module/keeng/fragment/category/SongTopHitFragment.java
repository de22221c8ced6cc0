/*
 * Lists the songs, videos or albums of a chart, singer or category as a paged recycler whose
 * header is built from a Topic. The Topic and an int type come from the arguments. onResume starts
 * the first load when the list is empty; onRefresh, onLoadMore and onInternetChanged start later
 * ones. Every load goes through doLoadData, where the shared isLoading flag allows one at a time,
 * and ends in loadMediaComplete, which hands over the page, updates the loading views and advances
 * currentPage. Item taps route to the activity by item type.
 */
package com.jalrolix.mocha.module.keeng.fragment.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.listener.ListenerUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.base.BaseAdapterHeaderTopic;
import com.jalrolix.mocha.module.keeng.base.BaseListener;
import com.jalrolix.mocha.module.keeng.base.RecyclerFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestAllModel;
import com.jalrolix.mocha.module.keeng.utils.ConvertHelper;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class SongTopHitFragment extends RecyclerFragment<AllModel> implements BaseListener.OnLoadMoreListener{
    private TabKeengActivity mActivity;
    /**
     * The media type sent to the top-hit request; it also decides whether results go through
     * ConvertHelper. It is overwritten from the type argument, which reads as 0 when absent.
     */
    private int currentType = 1;
    private Topic topic;
    private BaseAdapterHeaderTopic adapter;
    private ListenerUtils listenerUtils;

    public SongTopHitFragment() {
        // Clears the inherited list at construction, so a new fragment starts empty.
        clearData();
    }
    /**
     * Packs the topic under DATA and the type under type, the keys that onActivityCreated reads.
     */
    public static SongTopHitFragment newInstance(Topic topic, int type) {
        SongTopHitFragment musicTopHitFragment = new SongTopHitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", topic);
        bundle.putInt("type", type);
        musicTopHitFragment.setArguments(bundle);
        return musicTopHitFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to TabKeengActivity; any other host activity throws
        // ClassCastException.
        mActivity = (TabKeengActivity) activity;
    }

    @Override
    public void onTopicClick(View view, int pos) {
    }

    @Override
    public String getName() {
        return "SongTopHitFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            currentType = getArguments().getInt("type");
            topic = (Topic) getArguments().getSerializable("DATA");
        }
        // Builds the header adapter around the topic and the current data, then gives it the
        // recycler with this fragment as the load-more listener.
        adapter = new BaseAdapterHeaderTopic(mActivity, topic, getDatas(), TAG);
        adapter.setExpand(true);
        setupRecycler(adapter);
        adapter.setRecyclerView(recyclerView, this);
        // Registers this fragment with the app's listener list; onDestroyView removes it again, so
        // each add is paired with a removal.
        listenerUtils = ApplicationController.self().getListenerUtils();
        if(listenerUtils != null){
            listenerUtils.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        if(listenerUtils != null){
            listenerUtils.removerListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a load, so returning to a filled screen does not refetch.
        if (getDatas().size() == 0) {
            doLoadData(true);
        }
    }

    /**
     * Single entry point for loads. While isLoading is true a call does nothing, and the flag is
     * set before the request, so a second call in the meantime is dropped. showLoading picks the
     * full loading state, as used by first loads and retries.
     */
    private void doLoadData(boolean showLoading){
        if(!isLoading){
            if (showLoading) {
                loadingBegin();
            }
            isLoading = true;
            loadData();
        }
    }

    private void loadData() {
        if (mActivity == null) {
            return;
        }
        if (topic != null) {
            // The topic type picks the endpoint: -1 loads singer detail with the media kind fixed
            // at 1, -2 loads songs by category id, and any other value loads the top-hit chart
            // with currentType. Every branch sends currentPage and numPerPage, and every branch
            // ends in loadMediaComplete, with null on error.
            if (topic.getType() == -1) {
                new KeengApi().getSingerDetail(topic.getSingerId(), 1, currentPage, numPerPage, new Response.Listener<RestAllModel>() {
                    @Override
                    public void onResponse(RestAllModel response) {
                        loadMediaComplete(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadMediaComplete(null);
                    }
                });
            } else if (topic.getType() == -2) {
                new KeengApi().getSongByCateV2(topic.getId(), currentPage, numPerPage, new Response.Listener<RestAllModel>() {
                    @Override
                    public void onResponse(RestAllModel response) {
                        loadMediaComplete(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "");
                        loadMediaComplete(null);
                    }
                });
            } else {
                new KeengApi().getTopHitDetail(topic.getId(), currentType, currentPage, numPerPage, new Response.Listener<RestAllModel>() {
                    @Override
                    public void onResponse(RestAllModel response) {
                        loadMediaComplete(response.getData());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, volleyError);
                        loadMediaComplete(null);
                    }
                });
            }
        }
    }

    /**
     * A null result means the request failed: the refresh and load-more indicators stop, and an
     * error view retries through doLoadData(true). An empty result on an empty list shows the
     * empty state. Otherwise the page goes to setDatas and currentPage moves on; failures and
     * empty first pages leave the page number as it was.
     */
    protected void loadMediaComplete(List<AllModel> result) {
        isLoading = false;
        try {
            //check load more
            checkLoadMoreAbsolute(result);
            if (result == null) {
                refreshed();
                loadMored();
                adapter.setLoaded();
                loadingError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLoadData(true);
                    }
                });
            } else {
                if (getDatas().size() == 0 && result.size() == 0) {
                    refreshed();
                    loadMored();
                    loadingEmpty();
                } else {
                    refreshed();
                    loadMored();
                    loadingFinish();
                    if (currentType == 1) {
                        // Only type 1 results pass through ConvertHelper.convertData, with 15.
                        ConvertHelper.convertData(result, 15);
                    }
                    setDatas(result);
                    // If the list is still empty after setDatas, the empty state is shown in place
                    // of the list.
                    if (getDatas().size() == 0) {
                        loadingEmpty();
                    }
                    adapter.setLoaded();
                    adapter.notifyDataSetChanged();
                    currentPage++;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and turns load-more back on. While a load is running the
        // refresh is dropped, so the page counter is not reset under it.
        if (isLoading) {
            return;
        }
        isRefresh = true;
        canLoadMore = true;
        currentPage = 1;
        doLoadData(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more is skipped during a load, during a refresh, and once canLoadMore is false;
        // loadMore runs before the request starts.
        if (!isLoading && !isRefresh && canLoadMore) {
            loadMore();
            doLoadData(false);
        }
    }

    @Override
    public void onMediaClick(View view, int position) {
        if (mActivity == null || adapter == null) return;
        AllModel entry = adapter.getItem(position);
        if (entry == null) return;
        // Types 2 and 101 open album detail, 1 plays the loaded list as audio, 3 plays the video
        // and 20 opens a playlist; any other type does nothing.
        switch (entry.getType()) {
            case 2:
            case 101:
                mActivity.gotoAlbumDetail(entry);
                break;
            case 1:
                // The play index is position - 1, one below the adapter position given to getItem:
                // tapping adapter position 3 starts playback at list index 2.
                PlayingList playingList = new PlayingList(getDatas(), 10, 15);
                playingList.setName(topic.getName());
                mActivity.setMediaPlayingAudio(playingList, position - 1);
                break;
            case 3:
                mActivity.setMediaToPlayVideo(entry);
                break;
            case 20:
                mActivity.gotoPlaylistDetail(ConvertHelper.convertToPlaylist(entry));
                break;
        }
    }

    @Override
    public void onMediaExpandClick(View view, int position) {
        if (mActivity == null || adapter == null) return;
        AllModel entry = adapter.getItem(position);
        // Opens the activity's share popup for the item at that adapter position.
        mActivity.showPopupShare(entry);
    }

    @Override
    public void onInternetChanged() {
        // Refreshes from page 1 only when a connection is present, the recycler exists and nothing
        // has been loaded yet.
        if (NetworkHelper.isConnectInternet(mActivity) && recyclerView != null && getDatas().size() == 0) {
            onRefresh();
        }
    }
}
