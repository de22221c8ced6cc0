package com.jalrolix.mocha.module.keeng;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.keeng.fragment.ArtistsFragment;
import com.jalrolix.mocha.module.keeng.fragment.ListSongFragment;
import com.jalrolix.mocha.module.keeng.fragment.category.SongTopHitFragment;
import com.jalrolix.mocha.module.keeng.fragment.category.TopHitDetailFragment;
import com.jalrolix.mocha.module.keeng.fragment.category.TopicDetailFragment;
import com.jalrolix.mocha.module.keeng.fragment.home.AlbumHotFragment;
import com.jalrolix.mocha.module.keeng.fragment.home.ChildSongHotFragment;
import com.jalrolix.mocha.module.keeng.fragment.home.ChildVideoHotFragment;
import com.jalrolix.mocha.module.keeng.model.RankModel;
import com.jalrolix.mocha.module.keeng.model.Topic;

/**
 * The music screen. The TYPE extra picks the first tab (the rest of the extras reach it as its
 * arguments); goNextTab opens a further tab above it, which back closes again.
 */
public class TabKeengActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_keeng);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            goNextTab(getIntent().getIntExtra("TYPE", 160), extras == null ? new Bundle() : extras);
        }
    }

    /** Opens the chart's page (tab 192) for its id and name. */
    public void gotoRankDetail(RankModel rank) {
        if (rank == null) return;
        Topic topic = new Topic();
        topic.setId(rank.getId());
        topic.setName(rank.getName());
        topic.setType(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", topic);
        goNextTab(192, bundle);
    }

    /**
     * Tab ids: 161 hot songs, 160 new songs, 162 hot videos, 172 hot and new albums, 173 artists A-Z, 174 genres
     * A-Z, 191 the top-hit songs (of every chart); with a Topic under "DATA": 118 a topic's page, 192 a chart's (or album's) page, 195 the
     * songs of an artist or genre. An unknown id opens nothing.
     */
    public void goNextTab(int tabId, Bundle bundle) {
        Fragment fragment;
        switch (tabId) {
            case 161:
                bundle.putInt("type", 0);
                fragment = ChildSongHotFragment.newInstance(bundle);
                break;
            case 160:
                bundle.putInt("type", 1);
                fragment = ChildSongHotFragment.newInstance(bundle);
                break;
            case 162:
                bundle.putInt("type", 0);
                fragment = ChildVideoHotFragment.newInstance(bundle);
                break;
            case 191:
                Topic topHits = new Topic();
                topHits.setType(1);
                topHits.setName(getString(R.string.music_top_songs));
                fragment = SongTopHitFragment.newInstance(topHits, 1);
                break;
            case 172:
                fragment = AlbumHotFragment.newInstance();
                break;
            case 118:
                fragment = TopicDetailFragment.newInstance();
                fragment.getArguments().putAll(bundle);
                break;
            case 192:
                fragment = TopHitDetailFragment.newInstance();
                fragment.getArguments().putAll(bundle);
                break;
            case 173:
                fragment = ArtistsFragment.newInstance(0);
                break;
            case 174:
                fragment = ArtistsFragment.newInstance(1);
                break;
            case 195:
                fragment = ListSongFragment.newInstance();
                fragment.getArguments().putAll(bundle);
                break;
            default:
                return;
        }
        boolean first = getSupportFragmentManager().findFragmentById(R.id.tabContent) == null;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.tabContent, fragment, String.valueOf(tabId));
        if (!first) transaction.addToBackStack(String.valueOf(tabId));
        transaction.commitAllowingStateLoss();
    }
}
