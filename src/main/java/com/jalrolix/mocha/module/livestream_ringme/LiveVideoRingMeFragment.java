/*
 * Shows live streams in a black, pull-to-refresh screen built entirely in code: a header row from
 * the top-channel request sits above a paged vertical list of live streams. A refresh, whether
 * pulled or from the fragment becoming visible, resets paging and sends two independent requests,
 * one for top channels and one for the first live-stream page. Whichever response reaches the main
 * thread first lazily creates the RecyclerView and adapter. A null entry at the end of the list is
 * the load-more footer, and attaching it requests the next page. liveRequestToken and isLoading
 * make sure stale live-stream responses are dropped and that requests do not overlap.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemLiveVerticalRingmeBinding;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.video.video.VideoApi;
import com.jalrolix.mocha.module.livestream_ringme.model.GroupDataItem;
import com.jalrolix.mocha.module.livestream_ringme.model.TopChannelModel;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.selfcare.helpcc.viewholder.LoadMoreViewHolder;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

import org.json.JSONException;

public class LiveVideoRingMeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private FrameLayout rootView;
    private RecyclerView rv;
    private ProgressLoading progressBar;
    /**
     * Created lazily together with rv by the first successful response, so it is null until then.
     */
    private LiveVideoAdapter liveVideoAdapter;
    /**
     * Set in onCreate; every load goes through it, so it must be set before any refresh runs.
     */
    VideoApi mVideoApi;
    /**
     * Page index sent to getTopLiveStream. It is reset to 0 on refresh and incremented once a
     * successful page has been received.
     */
    private int currentPage = 0;
    /**
     * A page holding exactly this many items is taken to mean more may follow, so a null footer is
     * added after it.
     */
    private int pageSize = 20;
    /**
     * Blocks a second live-stream request while one is running. It is cleared on success, or in
     * onComplete only when the request still matches liveRequestToken.
     */
    private boolean isLoading = false;
    /**
     * Incremented on every reload so that responses to live-stream requests started before it
     * are ignored.
     */
    private int liveRequestToken = 0;


    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static LiveVideoRingMeFragment newInstance() {
        Bundle args = new Bundle();
        LiveVideoRingMeFragment fragment = new LiveVideoRingMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoApi = ApplicationController.self().getApplicationComponent().providerVideoApi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The hierarchy is SwipeRefreshLayout, then a black FrameLayout, then a centred spinner.
        // The RecyclerView is added to the FrameLayout later, once data arrives.
        refreshLayout = new SwipeRefreshLayout(requireContext());
        FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        refreshLayout.setLayoutParams(fparam);

        rootView = new FrameLayout(requireContext());
        rootView.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootView.setLayoutParams(layoutParams);
        refreshLayout.addView(rootView);

        // The ContextThemeWrapper applies the ProgressLoading style to the spinner, which is built
        // without XML.
        progressBar = new ProgressLoading(new ContextThemeWrapper(requireContext(), R.style.ProgressLoading));
        FrameLayout.LayoutParams flpParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        flpParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(flpParams);
        rootView.addView(progressBar);

        // A pull gesture calls onRefresh, which starts a full reload.
        refreshLayout.setOnRefreshListener(this);

        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // loadData resets the page again itself; this line only keeps onRefresh consistent on its
        // own.
        currentPage = 0;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            onRefresh();
        }
    }

    /**
     * Bumping the token makes any live-stream response from an earlier load be ignored. Clearing
     * isLoading lets the new first-page request go out even while an older one is still in flight.
     */
    private void loadData() {
        currentPage = 0;
        isLoading = false;
        liveRequestToken++;

        // Fetches the first 10 channels for the header. This callback has no token check, so any
        // successful response replaces the header.
        mVideoApi.getTopChannel(0, 10, new ApiCallbackV2<ArrayList<Object>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String msg, ArrayList<Object> result) throws JSONException {
                if (getView() != null) {
                    // Posting to the view runs the UI work on the main thread, and the getView
                    // check skips it once the view is gone.
                    getView().post(() -> {
                        // The same lazy setup appears in the live-stream callback, because either
                        // response may arrive first.
                        if (rv == null) {
                            rv = new RecyclerView(requireContext());
                            FrameLayout.LayoutParams frvParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                            );
                            rv.setLayoutParams(frvParams);
                            rootView.addView(rv);

                            rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                            liveVideoAdapter = new LiveVideoAdapter();
                            // Adds spacing between items of 16dp and 8dp, converted to pixels.
                            rv.addItemDecoration(new LinearLayoutManagerItemDecoration(Utilities.dpToPx(16.0F), Utilities.dpToPx(8.0F)));
                            rv.setAdapter(liveVideoAdapter);
                        }

                        refreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);

                        GroupDataItem groupDataItem = new GroupDataItem(getString(R.string.top_live_streams), result);
                        groupDataItem.expandState = 1;
                        // If position 0 already holds a group item (type 0), it is replaced in
                        // place. Otherwise the group is inserted on top; for example [A, B, null]
                        // becomes [group, A, B, null].
                        if (liveVideoAdapter.getItemCount() > 0 && liveVideoAdapter.getItemViewType(0) == 0) {
                            liveVideoAdapter.items.set(0, groupDataItem);
                            liveVideoAdapter.notifyItemChanged(0);
                        } else {
                            liveVideoAdapter.items.add(0, groupDataItem);
                            liveVideoAdapter.notifyItemInserted(0);
                        }

                        // Scrolls up only when the first item was fully visible, so a new header
                        // stays in view for a user at the top while a user who has scrolled down
                        // stays put.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstCompletelyVisible == 0) {
                            rv.smoothScrollToPosition(0);
                        }

                    });
                }

            }

            @Override
            public void onError(String s) {
                if (getView() != null) {
                    getView().post(() -> {
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        });
        // The live-stream request starts at once, in parallel with the channel request, rather
        // than after it.
        loadDataLiveVideo();
    }

    private void clickItemVideoLive(VideoLiveModel item) {
        // The cast requires the host activity to be a BaseSlidingFragmentActivity, otherwise a
        // ClassCastException is thrown. The stream id is passed as a string.
        RMLivestreamActivity.Companion.openStreamDetail((BaseSlidingFragmentActivity) requireActivity(), String.valueOf(item.getId()));
    }

    /**
     * Called by loadData for page 0 and by the adapter when the footer appears. The token and page
     * are captured so the callbacks can tell whether this request is still current.
     */
    void loadDataLiveVideo() {
        if (!isLoading) {
            isLoading = true;
            final int token = liveRequestToken;
            final int page = currentPage;
            mVideoApi.getTopLiveStream(5, page, pageSize, new ApiCallbackV2<ArrayList<Object>>() {
                @Override
                public void onComplete() {
                    // Only the current generation unlocks isLoading, so a stale request finishing
                    // cannot release a newer one. The spinner is hidden either way.
                    if (token == liveRequestToken) {
                        isLoading = false;
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String s, ArrayList<Object> result) throws JSONException {
                    // Responses from before the latest reload are discarded without changing the
                    // paging state.
                    if (token != liveRequestToken) {
                        return;
                    }
                    // The next page number advances before isLoading is cleared, so a new
                    // load-more request asks for the following page.
                    currentPage = page + 1;
                    isLoading = false;
                    if (getView() != null) {
                        getView().post(() -> {
                            // Checked again because a reload can happen between the post and the
                            // moment the runnable runs.
                            if (token != liveRequestToken) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);

                            // Page 0 rebuilds the whole list, while later pages are appended
                            // before the footer.
                            if (page == 0) {
                                if (rv == null) {
                                    rv = new RecyclerView(requireContext());
                                    FrameLayout.LayoutParams frvParams = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT
                                    );
                                    rv.setLayoutParams(frvParams);
                                    rootView.addView(rv);

                                    rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                                    liveVideoAdapter = new LiveVideoAdapter();
                                    rv.addItemDecoration(new LinearLayoutManagerItemDecoration(Utilities.dpToPx(16.0F), Utilities.dpToPx(8.0F)));
                                    rv.setAdapter(liveVideoAdapter);
                                }
                                // If the list is non-empty and position 0 is not a group item, the
                                // whole list is replaced. Otherwise the header is kept at position
                                // 0 and the live items go after it.
                                if (liveVideoAdapter.getItemCount() > 0) {
                                    if (liveVideoAdapter.getItemViewType(0) != 0) {
                                        liveVideoAdapter.items.clear();
                                        liveVideoAdapter.items.addAll(result);
                                        // With pageSize 20, a full page of 20 results gives 20
                                        // live items plus a trailing null footer.
                                        if (result.size() == pageSize) {
                                            liveVideoAdapter.items.add(null);
                                        }
                                        liveVideoAdapter.notifyDataSetChanged();
                                    } else {
                                        // item đầu tiên là header ==> update
                                        Object header = liveVideoAdapter.items.get(0);
                                        liveVideoAdapter.items.clear();
                                        liveVideoAdapter.items.add(header);
                                        liveVideoAdapter.items.addAll(result);
                                        if (result.size() == pageSize) {
                                            // them Loading
                                            liveVideoAdapter.items.add(null);
                                        }

                                        liveVideoAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // With an empty adapter the list becomes just this page, plus
                                    // a footer if the page is full.
                                    liveVideoAdapter.items.addAll(result);
                                    if (result.size() == pageSize) {
                                        // them Loading
                                        liveVideoAdapter.items.add(null);
                                    }
                                    liveVideoAdapter.notifyDataSetChanged();

                                }

                            } else {
                                // A null footer has type 2 and sits last, so new items are
                                // inserted before it. For example, with [header, 20 live, null],
                                // the count is 22 and the insert starts at 21, so the footer moves
                                // to 41 after 20 new items.
                                boolean isTheLast = liveVideoAdapter.getItemViewType(liveVideoAdapter.getItemCount() - 1) == 2;
                                int startPostion = isTheLast ? liveVideoAdapter.getItemCount() - 1 : liveVideoAdapter.getItemCount();
                                liveVideoAdapter.items.addAll(startPostion, result);
                                liveVideoAdapter.notifyItemRangeInserted(startPostion, result.size());
                                // A short page means there is nothing more to load. The last
                                // entry, the footer after the inserted items, is removed so no
                                // further load-more is triggered.
                                if (result.size() < pageSize) {
                                    int lastPosition = liveVideoAdapter.getItemCount() - 1;
                                    liveVideoAdapter.items.remove(lastPosition);
                                    liveVideoAdapter.notifyItemRemoved(lastPosition);
                                }
                            }

                        });
                    }
                }

                @Override
                public void onError(String s) {
                    // Only the current request clears the refresh indicator and the spinner;
                    // isLoading is released in onComplete.
                    if (token == liveRequestToken && getView() != null) {
                        getView().post(() -> {
                            refreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        });
                    }
                }
            });
        }
    }

    /**
     * Holds a mixed list: GroupDataItem (type 0) for the header, VideoLiveModel (type 1) for
     * streams, and any other value, in practice the null footer, as type 2.
     */
    class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Object> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1: {
                    ItemLiveVerticalRingmeBinding binding = ItemLiveVerticalRingmeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    ItemVideoLiveVerticalHolder holder = new ItemVideoLiveVerticalHolder(binding);
                    binding.getRoot().setOnClickListener(v -> {
                        // The position is looked up at click time with getBindingAdapterPosition,
                        // so the click follows the item even after inserts above it.
                        VideoLiveModel item = (VideoLiveModel) items.get(holder.getBindingAdapterPosition());
                        clickItemVideoLive(item);
                    });
                    return holder;
                }

                case 0: {
                    // The header root is created in code with full width and wrapped height; the
                    // holder fills it.
                    ConstraintLayout groupRoot = new ConstraintLayout(parent.getContext());
                    groupRoot.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    ));
                    HorizontalGroupLiveViewHolder horizontalGroupLiveViewHolder = new HorizontalGroupLiveViewHolder(groupRoot);
                    // Clicks inside the group are sent on by model type: a live stream opens its
                    // stream detail, and a channel opens RMLivestreamActivity on the
                    // channel-detail screen with its id.
                    horizontalGroupLiveViewHolder.setClickListener((o) -> {
                        if (o instanceof VideoLiveModel) {
                            VideoLiveModel item = (VideoLiveModel) o;
                            clickItemVideoLive(item);
                        } else if (o instanceof TopChannelModel) {
                            TopChannelModel item = (TopChannelModel) o;
                            Intent intent = new Intent(requireActivity(), RMLivestreamActivity.class);
                            intent.putExtra("Screen", "CHANNEL_DETAIL");
                            intent.putExtra("Id", String.valueOf(item.getId()));
                            intent.putExtra("is_from_vtm", true);
                            startActivity(intent);
                        }
                    });
                    // typeData is set before updateLayout so the holder's layout is configured
                    // once at creation, before any bind.
                    horizontalGroupLiveViewHolder.typeData = 1;
                    horizontalGroupLiveViewHolder.updateLayout();
                    return horizontalGroupLiveViewHolder;
                }

                default: {
                    // Every type other than 0 and 1 gets the load-more footer, which is never
                    // bound.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
                    return new LoadMoreViewHolder(view);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Footer holders match neither branch, so their null item is never cast.
            Object item = items.get(position);
            if (viewHolder instanceof ItemVideoLiveVerticalHolder) {
                ((ItemVideoLiveVerticalHolder) viewHolder).bindData((VideoLiveModel) item);
            } else if (viewHolder instanceof HorizontalGroupLiveViewHolder) {
                ((HorizontalGroupLiveViewHolder) viewHolder).bindData((GroupDataItem) item);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Showing the footer requests the next page. The isLoading guard stops repeat
            // attachments from sending duplicate requests.
            if (holder instanceof LoadMoreViewHolder) {
                loadDataLiveVideo();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type depends only on the runtime class of the entry, so a null entry always maps to
            // 2.
            Object item = items.get(position);
            if (item instanceof GroupDataItem) {
                return 0;
            } else if (item instanceof VideoLiveModel) {
                return 1;
            }
            return 2;
        }
    }
}
