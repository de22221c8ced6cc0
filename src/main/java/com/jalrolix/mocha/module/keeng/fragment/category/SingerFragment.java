/*
 * Shows a singer's detail screen: a cover, a title, a count line and a tabbed pager of songs,
 * videos, albums and, when the singer has info text, an info tab. After the activity is created,
 * the Topic passed under DATA is read, and 250 ms later loadInfo fetches the full singer record.
 * Its result, or the old topic on error, drives initViewPager, which builds the pages and fills
 * the header. The currentTab field, updated by page scrolls, and currentTopic, replaced by the
 * fetch and by child pages through onInfoUpdate, together decide what setupCountInfo shows. A
 * listen-all button plays the songs already loaded by the song page.
 */
package com.jalrolix.mocha.module.keeng.fragment.category;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.R;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.keeng.utils.Log;

import java.util.List;

public class SingerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ChildSingerFragment.SingerInfoUpdateListener {
    /**
     * Tab indexes follow the order in which setupViewPager adds pages: songs, videos, albums,
     * info.
     */
    private static final int TAB_MUSIC = 0, TAB_VIDEO = 1, TAB_ALBUM = 2, TAB_INFO = 3;
    private TabKeengActivity mActivity;
    /**
     * -1 means no page has been reported yet; setCurrentItemViewPage ignores negative values, so
     * an onResume before any scroll leaves the pager alone.
     */
    private int currentTab = -1;
    private Topic currentTopic;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvCount, tvTitleToolbar, tvListenAll;
    private ImageView mCover;
    private ViewPagerDetailAdapter adapter;
    private View btnBack;

    public SingerFragment() {
    }

    public static SingerFragment newInstance(Bundle bundle) {
        SingerFragment singerFragment = new SingerFragment();
        singerFragment.setArguments(bundle);
        return singerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to TabKeengActivity; attaching it to any other activity
        // throws ClassCastException.
        mActivity = (TabKeengActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates the layout named by getResIdView; on null there are no views to
        // bind, so binding is skipped.
        if (baseView == null) return null;
        progressBar = baseView.findViewById(R.id.progress_bar);
        viewPager = baseView.findViewById(com.jalrolix.mocha.app.R.id.viewpager);
        tabLayout = baseView.findViewById(com.jalrolix.mocha.app.R.id.tabs);
        mCover = baseView.findViewById(com.jalrolix.mocha.app.R.id.imvCover);
        tvCount = baseView.findViewById(com.jalrolix.mocha.app.R.id.tv_count);
        tvTitleToolbar = baseView.findViewById(com.jalrolix.mocha.app.R.id.tvTitleToolbar);
        tvListenAll = baseView.findViewById(com.jalrolix.mocha.app.R.id.tv_listen_all);
        btnBack = baseView.findViewById(com.jalrolix.mocha.app.R.id.iv_back);
        return baseView;
    }

    /**
     * Shows the count line for the current tab with singular or plural wording: 1 song uses
     * music_total_song, while 12 songs uses music_total_songs. A count below 1 hides the line.
     * Only the song tab with at least one song makes listen-all visible; the video, album and info
     * tabs hide it.
     */
    private void setupCountInfo() {
        // Scroll and child callbacks can arrive while the fragment is not added, when getString
        // would throw IllegalStateException; this guard returns first.
        if (!isAdded()) return;
        switch (currentTab) {
            case TAB_MUSIC:
                final long totalSongs = currentTopic.getTotalSongs();
                if (totalSongs < 1) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvListenAll.setVisibility(View.VISIBLE);
                    tvCount.setVisibility(View.VISIBLE);
                    if (totalSongs == 1) {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.music_total_song, totalSongs));
                    } else {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.music_total_songs, totalSongs));
                    }
                }
                break;
            case TAB_VIDEO:
                tvListenAll.setVisibility(View.GONE);
                final long totalVideos = currentTopic.getTotalVideos();
                if (totalVideos < 1) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    if (totalVideos == 1) {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.total_mv, totalVideos));
                    } else {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.total_mvs, totalVideos));
                    }
                }
                break;
            case TAB_ALBUM:
                tvListenAll.setVisibility(View.GONE);
                final long totalAlbums = currentTopic.getTotalAlbums();
                if (totalAlbums < 1) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    if (totalAlbums == 1) {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.music_total_album, totalAlbums));
                    } else {
                        tvCount.setText(getString(com.jalrolix.mocha.app.R.string.music_total_albums, totalAlbums));
                    }
                }
                break;
            case TAB_INFO:
                tvListenAll.setVisibility(View.GONE);
                tvCount.setVisibility(View.GONE);
                break;
            // The initial -1 lands here and leaves the header as the layout set it.
            default:
                break;
        }
    }

    @Override
    public String getName() {
        return "SingerFragment";
    }

    /**
     * Runs once the singer fetch ends, whether it succeeded or failed. It hides the spinner,
     * builds the pages, fills the header and then wires listen-all. Any exception is only logged.
     */
    private void initViewPager() {
        try {
            progressBar.setVisibility(View.GONE);
            setupViewPager(viewPager);
            setupCountInfo();
            if (currentTopic != null) {
                // The long singer id is narrowed to int for ImageBusiness.setCover.
                ImageBusiness.setCover(currentTopic.getCover(), mCover, (int) currentTopic.getSingerId());
                tvTitleToolbar.setText(currentTopic.getName());
            }
            if (tvListenAll != null) {
                tvListenAll.setOnClickListener(v -> {
                    // Only the song tab plays. It takes the child fragment at that index and
                    // builds a PlayingList from the items it has already loaded, starting at item
                    // 0. Nothing happens if that list is empty.
                    if (currentTab == TAB_MUSIC && adapter != null && mActivity != null) {
                        try {
                            final Fragment item = adapter.getItem(currentTab);
                            if (item instanceof ChildSingerFragment) {
                                final List<AllModel> datas = ((ChildSingerFragment)item).getDatas();
                                if (!datas.isEmpty()) {
                                    PlayingList playingList = new PlayingList(datas, 0, 5);
                                    mActivity.setMediaPlayingAudioWithState(playingList, 0, 0, 0);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        }
                    }
                });
            }
        } catch (IllegalStateException ex) {
            Log.e(TAG, ex);
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
    }

    private void loadInfo() {
        progressBar.setVisibility(View.VISIBLE);
        // The response replaces currentTopic, and a null payload closes the screen. A network
        // error keeps the topic from the arguments and still builds the pages from it.
        new KeengApi().getInfoSinger(currentTopic.getSingerId(),
                model -> {
                    currentTopic = model.getData();
                    if (currentTopic == null) {
                        onBackPressed();
                    } else {
                        initViewPager();
                    }
                }, error -> {
                    Log.e(TAG, error);
                    initViewPager();
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The caller passes the Topic under DATA; a missing or wrong-typed value leaves
            // currentTopic null, and the screen then closes.
            if (getArguments() != null) {
                currentTopic = (Topic) getArguments().getSerializable("DATA");
            }
        } catch (Exception e) {
            Log.e(TAG, e);
        }
        if (currentTopic == null) {
            onBackPressed();
            return;
        }
        btnBack.setOnClickListener(view -> onBackPressed());
        // The no-argument Handler binds to the current thread's looper, here the main thread, and
        // runs loadInfo on it 250 ms later.
        new Handler().postDelayed(this::loadInfo, 250);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the pager to the last reported tab, if any, when the fragment resumes.
        setCurrentItemViewPage(currentTab);
    }

    public void setCurrentItemViewPage(int tab) {
        if (tab >= 0) {
            try {
                viewPager.setCurrentItem(tab);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
    }

    /**
     * Builds a new adapter on each call, with one ChildSingerFragment per media kind; the int
     * under type tells each page its kind: 1 for songs, 3 for videos, 2 for albums. The info page
     * is added only when the singer info text is non-empty. With a topic, numberTabs is 3, so the
     * tab strip shows and the offscreen limit is 2. Without a topic, the strip hides and a single
     * EmptyFragment fills the pager.
     */
    private void setupViewPager(ViewPager pager) {
        adapter = new ViewPagerDetailAdapter(getChildFragmentManager());
        int numberTabs = 0;
        if (currentTopic != null) {
            numberTabs = 3;
            Bundle bundleSong = new Bundle();
            bundleSong.putSerializable("DATA", currentTopic);
            bundleSong.putInt("type", 1);
            // Passing this makes the fragment the child's SingerInfoUpdateListener, so child
            // updates arrive at onInfoUpdate.
            adapter.addFragment(ChildSingerFragment.instances(bundleSong, this), getString(com.jalrolix.mocha.app.R.string.song));

            Bundle bundleMV = new Bundle();
            bundleMV.putSerializable("DATA", currentTopic);
            bundleMV.putInt("type", 3);
            adapter.addFragment(ChildSingerFragment.instances(bundleMV, this), getString(com.jalrolix.mocha.app.R.string.video_mv));

            Bundle bundleAlbum = new Bundle();
            bundleAlbum.putSerializable("DATA", currentTopic);
            bundleAlbum.putInt("type", 2);
            adapter.addFragment(ChildSingerFragment.instances(bundleAlbum, this), getString(com.jalrolix.mocha.app.R.string.album_keeng));

            if (!TextUtils.isEmpty(currentTopic.getSingerInfo())) {
                final Bundle bundleInfo = new Bundle();
                bundleInfo.putSerializable("DATA", currentTopic);
                adapter.addFragment(ChildSingerInfoFragment.instances(bundleInfo), getString(com.jalrolix.mocha.app.R.string.channel_detail_tab_info));
            }
        }
        if (numberTabs > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            pager.setOffscreenPageLimit(numberTabs - 1);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        if (numberTabs == 0) {
            adapter.addFragment(EmptyFragment.newInstance(), "");
        }
        // The tab strip is linked and the page listener added before the adapter is set on the
        // pager.
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(this);

        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * ViewPager calls this on every scroll frame with the leftmost visible page, so the header
     * counts follow the scroll; onPageSelected is left empty.
     */
    @Override
    public void onPageScrolled(int position, float v, int i1) {
        currentTab = position;
        setupCountInfo();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getResIdView() {
        return com.jalrolix.mocha.app.R.layout.fragment_singer;
    }

    /**
     * Unhooks the adapter from the pager and clears the field. It then asks the app to cancel
     * pending requests tagged with the getSinger path, all before the base detach.
     */
    @Override
    public void onDetach() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        adapter = null;
        App.getInstance().cancelPendingRequests("/KeengWSRestful/ws/common/getSinger");
        super.onDetach();
    }

    @Override
    public void onInfoUpdate(Topic topic) {
        this.currentTopic = topic;
        setupCountInfo();
    }
}
