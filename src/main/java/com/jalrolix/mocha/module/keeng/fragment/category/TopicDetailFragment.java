/*
 * Shows the detail screen for a Topic passed in the arguments under "DATA". After a 250 ms delay
 * on a kept Handler, a topic whose type is positive is refreshed from the network. Any other topic
 * is shown as passed, with a name panel showing its title and play count. A pager then gets up to
 * three SongTopHitFragment pages (songs, videos, albums) for each positive total, or a single
 * EmptyFragment. The pager and app bar callbacks share currentTab, hasSong and mCurrentState to
 * toggle the shuffle button, the play button and the name panel. The buttons build a PlayingList
 * from the song page's data. onDetach drops a pending load and cancels getTopic requests.
 */
package com.jalrolix.mocha.module.keeng.fragment.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.helper.Constants;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;
import com.jalrolix.mocha.ui.imageview.AspectImageView;

import java.util.List;
import java.util.Random;

public class TopicDetailFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener {
    private ProgressBar progressBar;
    private AspectImageView imvCover;
    private ImageView btnShuffle;
    private View btnPlay;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerDetailAdapter adapter;
    private Topic currentTopic;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Starts at IDLE, so the first offset of 0 counts as a change into EXPANDED and shows the play
     * button and name panel when on the song page.
     */
    private Constants.State mCurrentState = Constants.State.IDLE;
    /**
     * True only when the song page was added; it is always added first, so it then sits at
     * position 0.
     */
    private boolean hasSong;
    /**
     * Stays -1 until the first onPageScrolled, so onResume restores no page before one is
     * reported.
     */
    private int currentTab = -1;
    private View viewName;
    private AppCompatTextView tvName;
    private AppCompatTextView tvHit;
    /**
     * Kept so onDetach can remove the delayed loadInfo if the fragment leaves within 250 ms.
     */
    private Handler handler;

    /**
     * The caller must put a Serializable Topic under "DATA" before onActivityCreated, or the
     * screen backs out.
     */
    public static TopicDetailFragment newInstance() {
        Bundle args = new Bundle();
        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentTab >= 0) {
            setCurrentItemViewPage(currentTab);
        }
    }

    public void setCurrentItemViewPage(int page) {
        try {
            // If the view is not bound, viewPager is null; the exception is logged, not thrown.
            viewPager.setCurrentItem(page);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle args) {
        View v = super.onCreateView(inflater, container, args);
        if (v == null) {
            return null;
        }
        progressBar = v.findViewById(R.id.progress_bar);
        toolbar = v.findViewById(com.jalrolix.mocha.app.R.id.toolbar);
        tabLayout = v.findViewById(com.jalrolix.mocha.app.R.id.tabs);
        viewPager = v.findViewById(com.jalrolix.mocha.app.R.id.viewpager);
        // This lookup replaces the earlier toolbar assignment, so navigation is applied to
        // main_toolbar.
        toolbar = v.findViewById(com.jalrolix.mocha.app.R.id.main_toolbar);
        collapsingToolbarLayout = v.findViewById(com.jalrolix.mocha.app.R.id.main_collapsing);
        appBarLayout = v.findViewById(com.jalrolix.mocha.app.R.id.main_appbar);
        appBarLayout.addOnOffsetChangedListener(this);

        imvCover = v.findViewById(com.jalrolix.mocha.app.R.id.imvCover);
        btnShuffle = v.findViewById(com.jalrolix.mocha.app.R.id.btnShuffle);
        btnPlay = v.findViewById(com.jalrolix.mocha.app.R.id.button_play);
        viewName = v.findViewById(com.jalrolix.mocha.app.R.id.viewName);
        tvName = v.findViewById(com.jalrolix.mocha.app.R.id.tvName);
        tvHit = v.findViewById(com.jalrolix.mocha.app.R.id.tvHit);

        return v;
    }

    private void setupNavigation() {
        // With no collapsing layout, no navigation is set; otherwise toolbar and mActivity are
        // assumed non-null.
        if (collapsingToolbarLayout == null) {
            return;
        }
        collapsingToolbarLayout.setTitleEnabled(false);
        toolbar.setNavigationIcon(mActivity.getResources().getDrawable(com.jalrolix.mocha.app.R.drawable.ic_v5_back_white));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (appBarLayout != null) {
            // Expanding returns the offset to 0, the state in which play and the name panel may
            // show.
            appBarLayout.setExpanded(true);
        }
    }

    private void loadInfo() {
        progressBar.setVisibility(View.VISIBLE);
        // The choice uses the type, not the id: a positive type fetches by id. A successful reply
        // replaces currentTopic, reply data of null backs out, and a network error builds the
        // pager from the topic that was passed in.
        if(currentTopic.getType() > 0) {
            new KeengApi().getInfoTopic(currentTopic.getId(), restTopicModel -> {
                currentTopic = restTopicModel.getData();
                if (currentTopic == null) {
                    onBackPressed();
                } else {
                    initViewPager();
                }
            }, volleyError -> {
                Log.e(TAG, volleyError);
                initViewPager();
            });
        } else {
            // On this path only, the cover aspect is set to 1 before the cover image is loaded in
            // initViewPager.
            imvCover.setAspect(1f);
            initViewPager();
            viewName.setVisibility(View.VISIBLE);
            tvName.setText(currentTopic.getName());
            // The count line is hidden for 0 views, uses the singular string with "1" for one
            // view, and otherwise passes the number as text to the plural string; for example,
            // 2500 views gives "2500".
            if(currentTopic.getTotalViews() == 0) {
                tvHit.setVisibility(View.GONE);
            } else if(currentTopic.getTotalViews() == 1) {
                tvHit.setText(getString(com.jalrolix.mocha.app.R.string.m_listen_no, "1"));
                tvHit.setVisibility(View.VISIBLE);
            } else {
                tvHit.setText(getString(com.jalrolix.mocha.app.R.string.m_listens_no, String.valueOf(currentTopic.getTotalViews())));
                tvHit.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initViewPager() {
        try {
            // The progress bar is hidden before building, so a failure logged below leaves no
            // spinner.
            progressBar.setVisibility(View.GONE);
            setupViewPager(viewPager);
            if (currentTopic != null) {
                // The long id is narrowed to int for the cover call.
                ImageBusiness.setCover(currentTopic.getCover(), imvCover, (int) currentTopic.getId());
                btnShuffle.setOnClickListener(v -> {
                    // Visible only when hasSong is true and position 0 has settled, so tab 0 is
                    // then the song page.
                    if (currentTab == 0 && adapter != null && mActivity != null) {
                        try {
                            Fragment fragment = adapter.getItem(currentTab);
                            if (fragment instanceof SongTopHitFragment) {
                                List<AllModel> listAll = ((SongTopHitFragment) fragment).getDatas();
                                if (!listAll.isEmpty()) {
                                    PlayingList playingList = new PlayingList(listAll, 10, 11);
                                    playingList.setId(currentTopic.getId());
                                    playingList.setName(currentTopic.getName());
                                    Random rand = new Random();
                                    // The start index is uniform in [0, size); for 20 items it is
                                    // 0 to 19. An empty list plays nothing.
                                    int random = rand.nextInt(listAll.size());
                                    mActivity.setMediaPlayingAudioWithState(playingList, random, 0, 1);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                    }
                });
                if(btnPlay != null) {
                    btnPlay.setOnClickListener(v -> {
                        if (currentTab == 0 && adapter != null && mActivity != null) {
                            try {
                                Fragment fragment = adapter.getItem(currentTab);
                                if (fragment instanceof SongTopHitFragment) {
                                    List<AllModel> listAll = ((SongTopHitFragment) fragment).getDatas();
                                    if (!listAll.isEmpty()) {
                                        PlayingList playingList = new PlayingList(listAll, 10, 11);
                                        playingList.setId(currentTopic.getId());
                                        playingList.setName(currentTopic.getName());
                                        // Play always starts from index 0, unlike shuffle's random
                                        // start.
                                        mActivity.setMediaPlayingAudioWithState(playingList, 0, 0, 0);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e);
                            }
                        }
                    });
                }
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, e);
        } catch (Exception e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getArguments() != null) {
                // A wrong type or a missing key is logged; a null topic backs out before
                // navigation or loading.
                currentTopic = (Topic) getArguments().getSerializable("DATA");
            }
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        if (currentTopic == null) {
            onBackPressed();
            return;
        }

        setupNavigation();
        handler = new Handler();
        // loadInfo runs 250 ms later on this thread's looper; holding the Handler lets onDetach
        // cancel it.
        handler.postDelayed(this::loadInfo, 250);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in a fixed order: songs, videos, albums. A topic with videos and albums
        // only puts videos at 0, albums at 1, maxTab 2, and hasSong false.
        int maxTab = 0;
        adapter = new ViewPagerDetailAdapter(getChildFragmentManager());
        if(currentTopic != null) {
            if (currentTopic.getTotalSongs() > 0) {
                adapter.addFragment(SongTopHitFragment.newInstance(currentTopic, 1), getString(com.jalrolix.mocha.app.R.string.song));
                hasSong = true;
                maxTab ++;
            } else {
                hasSong = false;
            }
            if (currentTopic.getTotalVideos() > 0) {
                adapter.addFragment(SongTopHitFragment.newInstance(currentTopic, 3), getString(com.jalrolix.mocha.app.R.string.video_mv));
                maxTab ++;
            }
            if (currentTopic.getTotalAlbums() > 0) {
                adapter.addFragment(SongTopHitFragment.newInstance(currentTopic, 2), getString(com.jalrolix.mocha.app.R.string.album_keeng));
                maxTab ++;
            }
        }
        if (maxTab > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            // A limit of maxTab-1 keeps every page alive; with 3 pages the limit is 2.
            viewPager.setOffscreenPageLimit(maxTab -1);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        if(maxTab == 0) {
            // A placeholder with an empty title keeps the pager from having no pages.
            adapter.addFragment(EmptyFragment.newInstance(), "");
        }

        // Linked before setAdapter, so the TabLayout takes its titles from this adapter once it is
        // set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the left-hand page, so currentTab follows the swipe.
        currentTab = position;
        // Buttons show only when settled exactly on page 0 with songs; an offset of 0.5 mid-swipe
        // hides both. Play also needs the bar expanded.
        if (position == 0 && hasSong && Float.compare(positionOffset, 0) == 0) {
            btnShuffle.setVisibility(View.VISIBLE);
            if (mCurrentState == Constants.State.EXPANDED) {
                btnPlay.setVisibility(View.VISIBLE);
            } else {
                btnPlay.setVisibility(View.GONE);
            }
        } else {
            btnShuffle.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            // Acting only on entry to EXPANDED, play and the name panel show together only on the
            // song page; otherwise both are hidden.
            if (mCurrentState != Constants.State.EXPANDED) {
                if (currentTab == 0 && hasSong) {
                    btnPlay.setVisibility(View.VISIBLE);
                    viewName.setVisibility(View.VISIBLE);
                } else {
                    btnPlay.setVisibility(View.GONE);
                    viewName.setVisibility(View.GONE);
                }
            }
            mCurrentState = Constants.State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != Constants.State.COLLAPSED) {
                btnPlay.setVisibility(View.GONE);
                viewName.setVisibility(View.GONE);
            }
            mCurrentState = Constants.State.COLLAPSED;
        } else {
            // In the middle range only play is hidden; the name panel keeps its last visibility.
            if (mCurrentState != Constants.State.IDLE) {
                btnPlay.setVisibility(View.GONE);
            }
            mCurrentState = Constants.State.IDLE;
        }
    }

    @Override
    public void onDetach() {
        if (viewPager != null) {
            // Dropping the adapter lets the child pages go before the fragment detaches.
            viewPager.setAdapter(null);
        }
        adapter = null;
        // A loadInfo not yet run is dropped, and requests still pending under this getTopic path
        // tag are cancelled.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getTopic");
        super.onDetach();
    }

    @Override
    public int getResIdView() {
        return com.jalrolix.mocha.app.R.layout.fragment_topic_detail;
    }

    @Override
    public String getName() {
        return "TopicDetailFragment";
    }
}
